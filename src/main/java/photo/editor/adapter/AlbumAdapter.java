/*
 * Shows a list of photos as thumbnails that Glide loads from each PhotoInfo path, and reports a
 * tap by handing that photo's path to the OnPhotoClickListener. The adapter stores the list
 * reference it was given, so the owner must notify the adapter after changing that list, before
 * the view reads the new size.
 */
package photo.editor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.PhotoInfo;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<PhotoInfo> photos;
    public OnPhotoClickListener listener;

    public AlbumAdapter(Context context, ArrayList<PhotoInfo> photos, OnPhotoClickListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_album, parent, false);
        return new AlbumHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        AlbumHolder holder = (AlbumHolder) viewHolder;
        // Glide loads into the holder's image view, replacing whatever a recycled holder showed
        // for its earlier position.
        Glide.with(context)
                .load(photos.get(position).getPath())
                .into(holder.photoView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so the list must not change between bind
                // and tap without a notify, or the path reported belongs to whatever now sits at
                // that index.
                listener.onPhotoClick(photos.get(position).getPath());
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; it only matters if stable ids are turned on, which this
        // adapter does not do itself.
        return position;
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(String photoPath);
    }


    public class AlbumHolder extends RecyclerView.ViewHolder{
        public ImageView photoView;
        public ConstraintLayout photoLayout;

        public AlbumHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_item_photo);
            photoLayout = itemView.findViewById(R.id.cl_photo);
        }
    }
}
