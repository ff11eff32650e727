/*
 * Builds a banner item view per resource id and reports clicks by index, ignoring rapid repeats.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.vr9.cv62.tvl.R;

public class BannerItemFactory implements com.ms.banner.holder.BannerViewHolder<Integer> {

    public BannerClickListener listener;

    /**
     * Shared by every view this factory builds, so a click on one item also blocks clicks on the
     * others for a second.
     */
    public long lastClickTime = 0;

    public void setListener(BannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, final int index, Integer data) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_fragment_b9, null);

        ImageView imageView = view.findViewById(R.id.iv_ad_home);
        imageView.setImageResource(data);

        // ignore clicks that come within one second of the previous one
        view.setOnClickListener(v -> {
            long now = System.currentTimeMillis();
            // With a click accepted at 5000 ms, one at 5600 is dropped and one at 6100 passes;
            // dropped clicks leave lastClickTime unchanged.
            if(now - lastClickTime < 1000) return;
            lastClickTime = now;

            if(listener != null) listener.onItemClick(index);
        });

        return view;
    }

    public interface BannerClickListener {
        public void onItemClick(int index);
    }
}
