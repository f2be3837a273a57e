/*
 * Lists LanguagesModel entries with icon and name, highlights the row whose code equals the code
 * read from shared preferences, and reports taps through OnLanguageClicked with the tapped row's
 * language code. The highlight is worked out at bind time, so after the stored code changes the
 * adapter must be notified to redraw.
 */
package dalrilia.documentviewer.adapters;

import dalrilia.documentviewer.Interface.OnLanguageClicked;
import dalrilia.documentviewer.R;
import dalrilia.documentviewer.modelClasses.LanguagesModel;
import dalrilia.documentviewer.utils.SharedPreferences.SharedPreferencesHelperClass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class LanguagesAdapter extends RecyclerView.Adapter<LanguagesAdapter.ViewHolder> {

    /**
     * The empty list is replaced by the constructor's argument, which is kept by reference.
     */
    ArrayList<LanguagesModel> languages=new ArrayList<>();
    Context context;
    OnLanguageClicked onLanguageClicked;
    SharedPreferencesHelperClass sharedPreferencesHelperClass;

    public LanguagesAdapter(ArrayList<LanguagesModel> languages, Context context, OnLanguageClicked onLanguageClicked) {
        this.languages = languages;
        this.context = context;
        this.onLanguageClicked=onLanguageClicked;
        // One preferences helper serves every bind.
        sharedPreferencesHelperClass = new SharedPreferencesHelperClass(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lanuges_item, parent, false));
    }

    @Override
    public void onBindViewHolder( @NonNull ViewHolder holder, int position) {

        // Compares the code returned for the argument "en" with this row's code; both branches set
        // a background because recycled rows would otherwise keep the selected look from an
        // earlier bind.
        if (sharedPreferencesHelperClass.getLanguageCodefromShared("en").equals(languages.get(position).getLanguageCode())){
            holder.constMain.setBackground(context.getDrawable(R.drawable.custom_rippleforselected));
        }else {
            holder.constMain.setBackground(context.getDrawable(R.drawable.custom_ripple));
        }

        holder.flagIcon.setText(languages.get(position).getIcon());
        holder.countryName.setText(languages.get(position).getName());

        holder.constMain.setOnClickListener(v -> {

            // Reads the position when the click happens, not the one captured at bind time, so the
            // code matches the row's current place in the list.
            onLanguageClicked.languageCodeClicked(languages.get(holder.getAdapterPosition()).getLanguageCode());
        });

    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView flagIcon,countryName;
        ConstraintLayout constMain;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looks up the row views once per holder so binds only set values.
            constMain=(ConstraintLayout) itemView.findViewById(R.id.mainConst);
            flagIcon=itemView.findViewById(R.id.flagImage);
            countryName=itemView.findViewById(R.id.countryName);

        }

    }

}
