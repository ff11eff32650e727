/*
 * Bottom panel of the picker: a count label above a horizontal RecyclerView of image paths, which
 * can slide out of view and back. initView creates an adapter over an empty list but never
 * attaches it. Rows appear only after setImages replaces the list and adapter, wires up the drag
 * helper and sets the adapter on the recycler. refresh, setSelUri and setScrollPosition act on
 * whatever list and adapter are current, so calls made before setImages reach the unattached
 * adapter.
 */
package com.vr9.cv62.tvl.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;


import java.util.ArrayList;

public class PickerBottomLayout extends FrameLayout {
    public LinearLayout selectLayout;
    public RecyclerView recycler;
    public ArrayList<String> uris;
    public TextView selectText;
    public ItemTouchHelper touchHelper;
    public PickerBottomAdapter adapter;
    public BaseActivity activity;


    public PickerBottomLayout(Context context) {
        this(context, null);
    }

    public PickerBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        FrameLayout.inflate(context, R.layout.picker_bottom_layout_2, this);
        selectLayout = findViewById(R.id.ll_picker_select);
        recycler = findViewById(R.id.picker_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        uris = new ArrayList<>();
        adapter = new PickerBottomAdapter(getContext(),uris);
        selectText = findViewById(R.id.tv_select);
    }

    public void refresh(){
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    // Shows the selected count; with fewer than two items asks for at least two
    public void updateSelectCount(int count,int sign) {
        selectText.setText(getResources().getString(R.string.select_all_num, count));
        if (count == 0) {
            selectLayout.setVisibility(View.GONE);
        } else {
            selectLayout.setVisibility(View.VISIBLE);
            if (count < 2) {
                selectText.setText(getResources().getString(R.string.least_num, 2));
            }
        }
    }

    public void show() {
        animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }

    public void hide() {
        // Slides down by the view's height as measured at the time of the call; before the first
        // layout getHeight is 0, so the view does not move.
        animate().translationY(getHeight())
                .setInterpolator(new AccelerateInterpolator(2));
    }

    public void setImages(ArrayList<String> uris,PickerBottomAdapter.OnPickerActionListener listener) {
        this.uris = uris;
        adapter = new PickerBottomAdapter(getContext(), this.uris);
        adapter.setListener(listener);
        // The PickerDragCallback receives the new adapter and is attached through ItemTouchHelper, which
        // drives drag and swipe gestures on the recycler's rows.
        PickerDragCallback callback = new PickerDragCallback(getContext(), adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recycler);
        recycler.setAdapter(adapter);
    }
    public void setActivity(BaseActivity activity){
        this.activity = activity;
    }
    public void setScrollPosition(int index){
        // Only an index below the list size scrolls; larger ones are ignored.
        if (uris.size()>index){
            recycler.smoothScrollToPosition(index);
        }
    }
    public void setSelUri(String selUri){
        if (adapter!=null){
            adapter.setSelectedUri(selUri);
        }
    }
}
