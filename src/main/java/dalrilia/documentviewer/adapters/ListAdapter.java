/*
 * Backs a ListView of files: m_item gives each row's label and m_path the file used for its icon,
 * matched by index, so the two lists must stay aligned and m_path must be at least as long as
 * m_item. Rows are recycled through a ViewHolder kept in the view's tag. Icons come from
 * setFileImageType, which checks for a directory first and then matches the path's extension,
 * ignoring case.
 */
package dalrilia.documentviewer.adapters;

import dalrilia.documentviewer.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends BaseAdapter {

    private Context m_context;
    private List<String> m_item;
    private List<String> m_path;
    private ArrayList<Integer> m_selectedItem;

    /**
     * Set only by the four-argument constructor; the three-argument one leaves it null.
     */
    private Boolean m_isRoot;


    public ListAdapter(Context context,
                       List<String> item,
                       List<String> path) {
        m_context = context;
        m_item = item;
        m_path = path;
        m_selectedItem = new ArrayList<Integer>();
    }
    public ListAdapter(Context context,
                       List<String> item,
                       List<String> path,Boolean is_root) {
        m_context = context;
        m_item = item;
        m_path = path;
        m_selectedItem = new ArrayList<Integer>();
        m_isRoot = is_root;
    }

    @Override
    public int getCount() {
        return m_item.size();
    }

    @Override
    public Object getItem(int position) {
        return m_item.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Inflates and looks up views only when no recycled row is supplied; later rows reuse the
        // holder from the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(m_context);
            convertView = inflater.inflate(R.layout.listview_items, null);

            viewHolder = new
                    ViewHolder();
            viewHolder.m_tvFileName = (TextView) convertView.findViewById(R.id.lr_tvFileName);
            viewHolder.m_ivIcon = (ImageView) convertView.findViewById(R.id.lr_ivFileIcon);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.m_tvFileName.setText(m_item.get(position));
        // Builds a File on every bind, and isDirectory queries the file system each time a row
        // scrolls into view.
        viewHolder.m_ivIcon.setImageResource(setFileImageType(new File(m_path.get(position))));
        return convertView;
    }

    static class ViewHolder {
        TextView m_tvFileName;
        ImageView m_ivIcon;
        TextView m_tvDate;
    }

    /**
     * Picks an icon resource in a fixed order: a directory gets the folder icon even if its name
     * ends in ".pdf", then suffixes are matched case-insensitively, so "Report.PDF" gets the PDF
     * icon, ".ott" and ".odt" share one icon, and anything unmatched falls back to the unknown
     * icon.
     */
    private int setFileImageType(File f) {
        int img = 0;
        File file = f;
        String path = file.getAbsolutePath();
        int index = path.lastIndexOf(".");
        path = file.getAbsolutePath();
        if (file.isDirectory()) {
            img = R.drawable.yellow_folder;
        }
        else if (path.toLowerCase().endsWith(".pdf")) {
            img = R.drawable.pdfdocnew;
        }
        // Set Icon to doc, docx file
        else if (path.toLowerCase().endsWith(".doc") || path.toLowerCase().endsWith(".docx")) {
            img = R.drawable.docdocnew;
        }
        // Set Icon to html, mhtml file
        else if (path.toLowerCase().endsWith(".html") || path.toLowerCase().endsWith(".mhtml")) {
            img = R.drawable.htmldocnew;
        }
        // Set Icon to ppt, pptx file
        else if (path.toLowerCase().endsWith(".ppt") || path.toLowerCase().endsWith(".pptx")) {
            img = R.drawable.pptdocnew;
        }
        else if (path.toLowerCase().endsWith(".txt")) {
            img = R.drawable.txtdocnew;
        }
        else if (path.toLowerCase().endsWith(".rtf")) {
            img = R.drawable.rtfdocnew;
        }
        else if (path.toLowerCase().endsWith(".ott")) {
            img = R.drawable.odtdocnew;
        }
        else if (path.toLowerCase().endsWith(".odt")) {
            img = R.drawable.odtdocnew;
        }
        else if (path.toLowerCase().endsWith(".xml")) {
            img = R.drawable.xmldocnew;
        }else if (path.toLowerCase().endsWith(".mobi")) {
            img = R.drawable.mobidocnew;
        }else if (path.toLowerCase().endsWith(".dotx")) {
            img = R.drawable.dotdocnew;
        }else if (path.toLowerCase().endsWith(".dot")) {
            img = R.drawable.dotdocnew;
        }
        // Set Icon to xls, xlsx file
        else if (path.toLowerCase().endsWith(".xls") || path.toLowerCase().endsWith(".xlsx")) {
            img = R.drawable.xlsdocnew;
        }
        else {
            img = R.drawable.unknown;
        }
        return img;
    }

    private String getLastDate(int position) {
        File file  = new File(m_path.get(position));
        // Formats the file's modification time in the default locale and time zone;
        // File.lastModified returns 0 for a missing file, which formats as the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return sdf.format(file.lastModified());
    }

}
