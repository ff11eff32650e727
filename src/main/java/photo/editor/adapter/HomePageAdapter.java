/*
 * Builds one page per entry of HomeFragment.titleGroups. Each page holds its own two-column
 * vertical grid, whose items come from a PageItemAdapter created with that page's position and the
 * shared click listener. The listener is passed straight through, so a tap inside any nested grid
 * reaches the same callback with an int type.
 */
package photo.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.fragment.HomeFragment;

public class HomePageAdapter extends RecyclerView.Adapter<HomePageAdapter.PageHolder> {


    public interface OnPageClickListener{
        void onClick(int type);
    }
    public final Context context;
    public final OnPageClickListener clickListener;

    public HomePageAdapter(Context context, OnPageClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(context).inflate(R.layout.item_template_view_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // A fresh layout manager and inner adapter are made on every bind because a recycled
        // holder may now show a different page, and keeping the old inner adapter would leave the
        // previous page's items on screen.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2,RecyclerView.VERTICAL,false);
        PageItemAdapter pageAdapter = new PageItemAdapter(context, position, clickListener);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(pageAdapter);
    }

    @Override
    public int getItemCount() {
        // The page count follows the length of titleGroups, so an empty array shows no pages.
        return HomeFragment.titleGroups.length;
    }

    public class PageHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public PageHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_list);
        }
    }
}
