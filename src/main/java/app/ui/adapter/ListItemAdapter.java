/*
 * Backs an AdapterView with ListItem rows, filling each row's icon, title and content from the
 * item at that index. Rows are reused through a holder stored as the view tag, so id lookups
 * happen only when a row is first inflated. notifyDataSetChanged also resets the first of the
 * animViews to a saved position and rotation before the usual refresh.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vr9.cv62.tvl.R;

import app.ui.model.ListItem;

import java.util.ArrayList;
import java.util.List;

public class ListItemAdapter extends BaseAdapter {

    public List<ListItem> items;
    public Context context;

    /**
     * Nothing in this class adds to this list; the reset in notifyDataSetChanged acts only when it
     * holds exactly four views.
     */
    public List<View> animViews = new ArrayList<>();

    public float posX = 0;
    public float posY = 0;
    public float rotation;
    public ListItemAdapter(Context ctx, List<ListItem> items) {
        this.context = ctx;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids stay stable only while items keep their order.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ItemHolder holder;
        Log.i("ListItemAdapter",i+":"+System.currentTimeMillis());
        // A null view means nothing can be recycled, so a row is inflated and its holder attached
        // as the tag; otherwise the tag set here earlier is reused.
        if(view == null) {

            Log.i("ListItemAdapter",i+":"+System.currentTimeMillis());
            view = LayoutInflater.from(context).inflate(R.layout.item_fragment_c11, parent, false);

            holder = new ItemHolder();
            holder.setTitle(view.findViewById(R.id.tv_title));
            holder.setIcon(view.findViewById(R.id.iv_src));
            holder.setContent(view.findViewById(R.id.tv_content));

            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }

        holder = (ItemHolder) view.getTag();
        holder.getIcon().setImageResource(items.get(i).getImageRes());
        holder.getContent().setText(items.get(i).getContent());
        holder.getTitle().setText(items.get(i).getTitle());

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Restores posX, posY and rotation, which default to 0, and removes the animation listener
        // so it no longer fires after the reset.
        if (animViews.size() == 4) {
            animViews.get(0).setX(posX);
            animViews.get(0).setY(posY);
            animViews.get(0).setRotation(rotation);
            animViews.get(0).animate().setListener(null);


        }
        super.notifyDataSetChanged();
    }

    public class ItemHolder {

        public TextView title;
        public ImageView icon;
        public TextView content;

        public TextView getTitle() {
            return title;
        }

        public TextView setTitle(TextView title) {
            this.title = title;

            return this.title;
        }

        public ImageView getIcon() {
            return icon;
        }

        public ImageView setIcon(ImageView icon) {
            this.icon = icon;

            return this.icon;
        }

        public TextView getContent() {
            return content;
        }

        public TextView setContent(TextView content) {
            this.content = content;

            return this.content;
        }
    }
}
