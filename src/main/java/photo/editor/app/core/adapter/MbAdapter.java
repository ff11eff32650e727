/*
 * Shows the seven sky templates of the sky screen as thumbnails, with a frame on the selected one.
 * A tap moves the frame and asks the hosting SkyActivity for that sky (selectSky), so the context
 * must be that activity. setSelectedIndex moves the frame without asking.
 */
package photo.editor.app.core.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aiface.SkyActivity;

public class MbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position whose frame is shown, starting at the first template; a tap and setSelectedIndex
     * change it, and each change redraws every row through notifyDataSetChanged.
     */
    public int selectedIndex = 0;
    /**
     * Must be the SkyActivity itself, because a tap casts it to that class to call selectSky, and
     * any other context makes the cast throw.
     */
    public Context context;

    // 天空模板缩略图，与 SkyActivity 的七个模板地址一一对应
    public int[] skyIcons = {R.mipmap.icon_sky_mb_0, R.mipmap.icon_sky_mb_1, R.mipmap.icon_sky_mb_2,
            R.mipmap.icon_sky_mb_3, R.mipmap.icon_sky_mb_4, R.mipmap.icon_sky_mb_5, R.mipmap.icon_sky_mb_6};

    public MbAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new MbHolder(layoutInflater.inflate(R.layout.item_sky_mb, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        MbHolder holder = (MbHolder) viewHolder;
        // position indexes skyIcons directly, which stays in range because getItemCount returns
        // the array's length, so positions run 0 to 6.
        holder.iconView.setImageResource(skyIcons[position]);
        // INVISIBLE rather than GONE keeps the frame's space in the row, so a thumbnail keeps its
        // size and place whether or not it is selected.
        if (position == selectedIndex) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.INVISIBLE);
        }
        // The listener sits on the thumbnail, not on the whole row, so only taps on the icon
        // select a sky.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is redrawn before the activity is asked, so the old frame hides and the
                // new one shows; a tap on the already framed sky still calls selectSky again.
                selectedIndex = position;
                notifyDataSetChanged();
                SkyActivity skyActivity = (SkyActivity) context;
                skyActivity.selectSky(position);
            }
        });
    }

    // 设置默认选中项
    public void setSelectedIndex(int index) {
        // An unchanged index skips the redraw; unlike a tap, this path never calls selectSky.
        if (selectedIndex != index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return skyIcons.length;
    }

    public class MbHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public ImageView selectView;

        public MbHolder(View itemView) {
            super(itemView);
            // Both views come from the item_sky_mb layout: the thumbnail and the frame laid over
            // it.
            iconView = itemView.findViewById(R.id.iv_background_color);
            selectView = itemView.findViewById(R.id.iv_background_select);
        }
    }
}
