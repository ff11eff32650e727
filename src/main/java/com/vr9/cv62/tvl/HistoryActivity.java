/*
 * Shows the stored HistoryData records newest first in a list, or an empty-state layout when there
 * are none. initView sets the status-bar spacing and then calls loadHistory. loadHistory queries
 * Realm sorted by createMillis descending and installs a HistoryAdapter over the resulting list.
 * Tapping an item opens HistoryPreviewActivity with that record's type and paths. Deleting an item
 * re-runs updateEmptyState, so the empty layout comes back once the last record is gone.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.adapter.HistoryAdapter;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HistoryData;

import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.List;

/**
 * 历史记录页面
 */
@SuppressLint("NonConstantResourceId")
public class HistoryActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.ll_empty)
    public LinearLayout ll_empty;
    @BindView(R.id.rv_history)
    public RecyclerView rv_history;

    @Override
    public int getLayout() {
        return R.layout.activity_history;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        loadHistory();
    }

    /**
     * Re-checks whether any HistoryData record remains and swaps the visibility of ll_empty and
     * rv_history. It runs after the adapter reports a delete, so it only toggles views and leaves
     * the existing adapter in place.
     */
    public final void updateEmptyState() {
        RealmQuery<HistoryData> query = realm.where(HistoryData.class);
        query.sort("createMillis", Sort.ASCENDING);
        List<HistoryData> histories = query.findAll();

        if (histories != null && histories.size() != 0) {
            ll_empty.setVisibility(View.GONE);
            rv_history.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            rv_history.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View v) {
        if (isFastClick()) return;
        if (v.getId() == R.id.iv_back) {
            HistoryActivity.this.finish();
        }
    }

    public final void loadHistory() {
        RealmQuery<HistoryData> query = realm.where(HistoryData.class);
        query.sort("createMillis", Sort.DESCENDING);
        List<HistoryData> histories = query.findAll();

        if (histories != null && histories.size() != 0) {
            ll_empty.setVisibility(View.GONE);
            rv_history.setVisibility(View.VISIBLE);

            // The listener indexes the same histories list that the adapter displays, so a
            // position reported by the adapter maps directly to its record.
            HistoryAdapter adapter = new HistoryAdapter(this, histories, new HistoryAdapter.HistoryActionListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(HistoryActivity.this, HistoryPreviewActivity.class);
                    // The extra keys "effectName" and "paths" must match what
                    // HistoryPreviewActivity reads. That activity splits paths on commas into one
                    // image path per page.
                    intent.putExtra("effectName", histories.get(position).getType());
                    intent.putExtra("paths", histories.get(position).getPaths());
                    startActivity(intent);
                }

                @Override
                public void onItemDelete(int position) {
                    updateEmptyState();
                }
            });
            rv_history.setAdapter(adapter);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            rv_history.setVisibility(View.GONE);
        }
    }
}
