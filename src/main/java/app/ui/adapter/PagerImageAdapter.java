/*
 * Supplies ViewPager pages, each showing one drawable resource id, and records the cl_scare layout
 * of every live page so getPageView can hand it out by index. Views are created in instantiateItem
 * and their slots cleared in destroyItem, so getPageView returns null for pages not currently
 * instantiated.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.vr9.cv62.tvl.R;

import java.util.ArrayList;
import java.util.List;

public class PagerImageAdapter extends PagerAdapter implements PageViewSource {

    public List<Integer> pageData;
    public PageClickListener listener;
    public List<View> pageViews;

    public PagerImageAdapter(Context ctx, List<Integer> pageData, PageClickListener listener) {
        this.pageData = pageData;
        this.listener = listener;
        pageViews = new ArrayList();

        // Slots are pre-filled with null because ArrayList.set needs an existing index; pageData
        // must not grow afterwards or set throws for the new positions.
        for(int i = 0;i<pageData.size();i++) pageViews.add(null);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pageViews.set(position, null);

    }

    @Override
    public int getCount() {
        return pageData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page itself, so an identity check matches a page to
        // its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        View item = LayoutInflater.from(context).inflate(R.layout.item_fragment_b2, container, false);
        container.addView(item);

        bindPage(pageData.get(position), item, position);
        ConstraintLayout scare = item.findViewById(R.id.cl_scare);
        // The stored view is the inner cl_scare layout, not the page root returned below.
        pageViews.set(position, scare);

        return item;
    }

    @Override
    public View getPageView(int i) {
        return pageViews.get(i);
    }

    public final void bindPage(int src, View view, final int position) {
        ImageView imageView = view.findViewById(R.id.iv_src);
        imageView.setImageResource(src);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPageClick(position);
            }
        });
    }


    public interface PageClickListener {

        public void onPageClick(int pos);
    }
}
