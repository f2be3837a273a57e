/*
 * Shows a fixed list of languages in a RecyclerView. When one is picked, it saves the language
 * code, gets a context from LocaleManager, starts MainMenuClass with the splashclick extra and
 * finishes. Back presses go through the activity's OnBackPressedDispatcher, where two callbacks
 * are registered, and the toolbar arrow feeds into that same path. onResume closes
 * customDialogFullScreen while it is attached and storage permission is not recorded as granted in
 * AppPreferences.
 */
package dalrilia.documentviewer.activities;

import dalrilia.documentviewer.CustomDialog;
import dalrilia.documentviewer.Interface.OnLanguageClicked;
import dalrilia.documentviewer.R;
import dalrilia.documentviewer.adapters.LanguagesAdapter;
import dalrilia.documentviewer.databinding.ActivityLanguageSelectorBinding;
import dalrilia.documentviewer.modelClasses.LanguagesModel;
import dalrilia.documentviewer.utils.AppPreferences;
import dalrilia.documentviewer.utils.LocaleManager;
import dalrilia.documentviewer.utils.SharedPreferences.SharedPreferencesHelperClass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

public class LanguageSelectorActivity extends AppCompatActivity
{

    ActivityLanguageSelectorBinding binding;

    LanguagesAdapter adapter;
    /**
     * Filled once in onCreate in display order and handed to the adapter as this same list.
     */
    ArrayList<LanguagesModel> languagesModels=new ArrayList<>();
    LinearLayoutManager manager;
    /**
     * Created in onCreate before any click can happen; the click callback uses it to save the
     * chosen language code.
     */
    SharedPreferencesHelperClass sharedPreferencesHelperClass;

    private static boolean isActivityVisible;

    public CustomDialog customDialogFullScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = ActivityLanguageSelectorBinding.inflate(getLayoutInflater());

        getWindow().setStatusBarColor(getResources().getColor(R.color.apphighlight));
        setContentView(binding.getRoot());

        sharedPreferencesHelperClass = new SharedPreferencesHelperClass(LanguageSelectorActivity.this);
        // Calls onBackPressed, which forwards to the dispatcher, so the toolbar arrow is handled
        // by the same callbacks as the system back gesture.
        binding.toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Bound to this activity's lifecycle. When interceptBackPress returns false, this callback
        // sets MainMenuClass.isFromActivity, disables itself and then dispatches the press again.
        // Disabling it first keeps the repeated onBackPressed from landing back in this same
        // callback.
        OnBackPressedCallback backCallback =
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        if (!interceptBackPress()) {
                            MainMenuClass.isFromActivity = true;
                            setEnabled(false);
                            onBackPressed();
                        }
                    }
                };

        getOnBackPressedDispatcher().addCallback(this, backCallback);

        // Each entry holds a display symbol, a display name and, last, a language code such as
        // "en" or "zh".
        languagesModels.add(new LanguagesModel("\ud83c\uddec\ud83c\udde7","English","en"));
        languagesModels.add(new LanguagesModel("\ud83c\udde7\ud83c\udde9","\u09ac\u09be\u0982\u09b2\u09be\u09a6\u09c7\u09b6","bn"));
        languagesModels.add(new LanguagesModel("\ud83c\udde8\ud83c\uddf3","\u4e2d\u56fd\u4eba","zh"));
        languagesModels.add(new LanguagesModel("\ud83c\udde8\ud83c\uddff","\u010de\u0161tina","cs"));
        languagesModels.add(new LanguagesModel("\ud83c\uddeb\ud83c\uddf7","France","fr"));
        languagesModels.add(new LanguagesModel("\ud83c\udde9\ud83c\uddea","Deutsch","de"));
        languagesModels.add(new LanguagesModel("\ud83c\uddee\ud83c\uddf3","\u092d\u093e\u0930\u0924\u0940\u092f","hi"));
        languagesModels.add(new LanguagesModel("\ud83c\uddee\ud83c\udde9","Orang indonesia","in"));
        languagesModels.add(new LanguagesModel("\ud83c\uddee\ud83c\uddf9","Italia","it"));
        languagesModels.add(new LanguagesModel("\ud83c\uddef\ud83c\uddf5","\u65e5\u672c","ja"));
        languagesModels.add(new LanguagesModel("\ud83c\uddf0\ud83c\uddf7","\ud55c\uad6d\uc778","ko"));
        languagesModels.add(new LanguagesModel("\ud83c\uddf2\ud83c\uddfe","Malaysia","ms"));
        languagesModels.add(new LanguagesModel("\ud83c\uddf5\ud83c\uddf9","Portugu\u00eas","pt"));
        languagesModels.add(new LanguagesModel("\ud83c\uddf7\ud83c\uddfa","\u0420\u0443\u0441\u0441\u043a\u0438\u0439","ru"));
        languagesModels.add(new LanguagesModel("\ud83c\uddea\ud83c\uddf8","Espa\u00f1a","es"));
        languagesModels.add(new LanguagesModel("\ud83c\uddf8\ud83c\uddea","Sverige","sv"));
        languagesModels.add(new LanguagesModel("\ud83c\uddf9\ud83c\uddf7","T\u00fcrk","tr"));
        languagesModels.add(new LanguagesModel("\ud83c\uddfa\ud83c\udde6","\u0423\u043a\u0440\u0430\u0457\u043d\u0430","uk"));
        languagesModels.add(new LanguagesModel("\ud83c\uddf5\ud83c\uddf0","\u067e\u0627\u06a9\u0633\u062a\u0627\u0646\u06cc","ur"));
        languagesModels.add(new LanguagesModel("\ud83c\uddfb\ud83c\uddf3","Ti\u1ebfng Vi\u1ec7t","vi"));

        adapter =new LanguagesAdapter(languagesModels, LanguageSelectorActivity.this, new OnLanguageClicked() {
            @Override
            public void languageCodeClicked(String languageCode)
            {
                // Steps run in this order: the code is saved first, then SetLocale is called, and
                // the context it returns is used to build the intent. finish removes this screen,
                // so backing out of MainMenuClass does not return here.
                sharedPreferencesHelperClass.saveLanguageCodeinShared(languageCode);
                Context context = new LocaleManager(LanguageSelectorActivity.this).SetLocale();
                Intent intent = new Intent(context, MainMenuClass.class)
                        .putExtra("splashclick", true);
                // Set before startActivity, so the flag is already true by the time MainMenuClass
                // starts.
                MainMenuClass.isFromActivity = true;

                startActivity(intent);
                finish();
            }
        });

        manager =new LinearLayoutManager(this);
        binding.recyclerLanguages.setLayoutManager(manager);
        binding.recyclerLanguages.setAdapter(adapter);

        // Added without a lifecycle owner and after backCallback. The dispatcher tries the most
        // recently added enabled callback first, so this one takes back presses ahead of
        // backCallback: it opens MainMenuClass with splashclick and finishes.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {


                Intent intent = new Intent(LanguageSelectorActivity.this, MainMenuClass.class)
                        .putExtra("splashclick", true);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Returning true would make backCallback skip its own handling; it returns false, so
     * backCallback always goes ahead.
     */
    boolean interceptBackPress() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each guard has a purpose: the dialog may be null or not attached. dismiss runs only
        // while the dialog is added and permission is not recorded as granted, and
        // FilesActivity.fromPermission is cleared at the same time.
        if(customDialogFullScreen != null)
        {
            if (customDialogFullScreen.isAdded())
            {
                if (!AppPreferences.getPermissionGranted(getApplicationContext())) {
                    customDialogFullScreen.dismiss();
                    FilesActivity.fromPermission = false;
                }

            }
        }

    }
}
