/*
 * Shows fifteen beauty filter thumbnails, marks the selected one with two frames and a coloured
 * title, and shows a lock icon on entries whose unlocked flag is false. Index i ties together
 * iconRes[i], unlockedFlags.get(i) and getFilterTitle(i), so the array and the list must keep at
 * least fifteen entries to match getItemCount. A tap on an unlocked entry moves the selection,
 * redraws every item and calls applyFilter on the hosting SkyActivity with the index and the
 * displayed title. The adapter must therefore be created with that activity as its context.
 */
package photo.editor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aiface.SkyActivity;

import java.util.ArrayList;
import java.util.List;

public class BeautyFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Thumbnails by position, fifteen entries to match the fixed item count.
     */
    public int[] iconRes = {R.mipmap.icon_beauty_filter_0,R.mipmap.icon_beauty_filter_1,
                R.mipmap.icon_beauty_filter_2,R.mipmap.icon_beauty_filter_3,
                R.mipmap.icon_beauty_filter_4,R.mipmap.icon_beauty_filter_5,
                R.mipmap.icon_beauty_filter_6,R.mipmap.icon_beauty_filter_7,
                R.mipmap.icon_beauty_filter_8,R.mipmap.icon_beauty_filter_9,
                R.mipmap.icon_beauty_filter_10,R.mipmap.icon_beauty_filter_11,
                R.mipmap.icon_beauty_filter_12, R.mipmap.icon_beauty_filter_13,R.mipmap.icon_beauty_filter_14};

    /**
     * Index of the highlighted filter; 0 is the entry whose title comes from the default branch of
     * getFilterTitle.
     */
    public int selectedIndex = 0;
    public Context context;
    // 每个滤镜是否已解锁
    public List<Boolean> unlockedFlags = new ArrayList<Boolean>(){
        {
            // Every flag is set to true in onBindViewHolder before it is read, so these starting
            // values only matter to code that reads the list before an item is bound.
            add(true);
            add(true); //粉夏
            add(false);
            add(true); //济州
            add(false);
            add(true); //清新
            add(true); //物语
            add(false);
            add(true); //白茶
            add(false);
            add(true); //柯达
            add(true); //慕斯
            add(false);
            add(true); //暖暖
            add(false);
        }
    };

    public BeautyFilterAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new BeautyHolder(layoutInflater.inflate(R.layout.item_beauty_left, parent, false));
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        // 绑定时即解锁该项
        unlockedFlags.set(position,true);
        // The cast holds because onCreateViewHolder always creates a BeautyHolder.
        BeautyHolder holder = (BeautyHolder) viewHolder;
        holder.thumbView.setImageResource(iconRes[position]);
        holder.titleView.setText(getFilterTitle(position));
        // The selected item shows both frames with its title in 0xFFFEC168. Others use INVISIBLE
        // rather than GONE so every item keeps the same size, and their title uses 0xFF756A62.
        if (position == selectedIndex) {
            holder.selectFrame1.setVisibility(View.VISIBLE);
            holder.selectFrame2.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(0xFFFEC168);
        } else {
            holder.selectFrame1.setVisibility(View.INVISIBLE);
            holder.selectFrame2.setVisibility(View.INVISIBLE);
            holder.titleView.setTextColor(0xFF756A62);
        }
        // Because the flag for this position was set to true at the start of the bind, this branch
        // always hides the lock view.
        if (unlockedFlags.get(position)){
            holder.lockView.setVisibility(View.INVISIBLE);
        }else{
            holder.lockView.setVisibility(View.VISIBLE);
        }
        holder.thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again at tap time, so an entry whose flag is false ignores
                // taps; position is the bind-time index captured by the listener.
                if (unlockedFlags.get(position)){
                    selectedIndex = position;
                    // A full refresh is needed because the previously selected item must also hide
                    // its frames and return to the plain title colour.
                    notifyDataSetChanged();
                    // Throws ClassCastException if the context is not a SkyActivity.
                    SkyActivity skyActivity = (SkyActivity) context;
                    // The title is read back from the view, so it equals getFilterTitle(position)
                    // as set during this bind.
                    skyActivity.applyFilter(position,holder.titleView.getText().toString());
                }
            }
        });

    }

    // 设置默认选中项
    public void setSelectedIndex(int index) {
        // There is no range check; an index outside 0 to 14 leaves no item highlighted.
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Maps a position to its display name. Any position outside 1 to 14, including 0 and
     * out-of-range values, falls to the default title.
     */
    public final String getFilterTitle(int position) {
        switch (position) {
            case 1:
                return "粉夏";
            case 2:
                return "假日";
            case 3:
                return "济州";
            case 4:
                return "1990";
            case 5:
                return "清新";
            case 6:
                return "物语";
            case 7:
                return "甜橙";
            case 8:
                return "白茶";
            case 9:
                return "奶杏";
            case 10:
                return "柯达";
            case 11:
                return "慕斯";
            case 12:
                return "日杂";
            case 13:
                return "暖暖";
            case 14:
                return "葡萄";
            default:
                return "原图";
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at fifteen; iconRes and unlockedFlags must hold at least this many entries, or
        // binding throws.
        return 15;
    }

    public class BeautyHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;
        public ImageView selectFrame1;
        public ImageView selectFrame2;
        public ImageView lockView;
        public TextView titleView;

        public BeautyHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_background_color);
            titleView = itemView.findViewById(R.id.tv_beauty_title);
            lockView = itemView.findViewById(R.id.iv_suo);
            selectFrame1 = itemView.findViewById(R.id.iv_background_color_select_1);
            selectFrame2 = itemView.findViewById(R.id.iv_background_color_select_2);


        }
    }
}
