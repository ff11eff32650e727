/*
 * Shows home banners, each built from two drawable resources held in a HomeBannerBean: a poster
 * image and a text image. A tap reports the bound position, not the bean, to
 * OnBannerClickListener, so the listener must look the banner up in the same list. The adapter
 * stores the list reference, so the owner must notify the adapter after changing it.
 */
package photo.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.HomeBannerBean;

import java.util.ArrayList;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {
    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }

    public Context context;
    public ArrayList<HomeBannerBean> banners;
    public OnBannerClickListener listener;

    public BannerAdapter(Context context, ArrayList<HomeBannerBean> banners, OnBannerClickListener listener) {
        this.context = context;
        this.banners = banners;
        this.listener = listener;
    }


    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View bannerView = LayoutInflater.from(context)
                .inflate(R.layout.layout_banner_home, parent, false);
        return new BannerHolder(bannerView);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
        // getSrc and getTextImgSrc must return drawable resource ids, because they go straight to
        // setImageResource.
        holder.posterView.setImageResource(banners.get(position).getSrc());
        holder.textImageView.setImageResource(banners.get(position).getTextImgSrc());
        // The listener is called without a null check, so one must be supplied to the constructor.
        holder.itemView.setOnClickListener(v -> listener.onBannerClick(position));
    }

    @Override
    public int getItemCount() {
        // An empty list shows no banners.
        return banners.size();
    }


    public static class BannerHolder extends RecyclerView.ViewHolder {

        public final ImageView posterView;
        public final ImageView textImageView;

        public BannerHolder(View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.iv_poster);
            textImageView = itemView.findViewById(R.id.iv_text_img);
        }
    }
}
