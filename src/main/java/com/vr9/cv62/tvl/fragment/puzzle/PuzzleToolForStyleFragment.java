/*
 * Shows a horizontal StyleAdapter list and redraws it when an EditEvent of type 999 arrives
 * through createEventBus. The adapter is stored in a field so the event handler can reach it.
 * Other event types are ignored.
 */
package com.vr9.cv62.tvl.fragment.puzzle;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import photo.editor.app.core.adapter.StyleAdapter;
import photo.editor.app.core.bus.event.EditEvent;

public class PuzzleToolForStyleFragment extends BaseFragment {
    @BindView(R.id.rl_style)
    public RecyclerView rl_style;
    /**
     * Assigned before the event handler is registered, so the handler never sees it null.
     */
    public StyleAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_puzzle_tool_for_style;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        rl_style.setLayoutManager(layoutManager);
        adapter = new StyleAdapter(requireContext());
        rl_style.setAdapter(adapter);

        // event type 999 asks for the style list to be redrawn
        createEventBus((EditEvent event) -> {
            if (event.getType() == 999) {
                // Only redraws the rows; the adapter's data is not replaced here.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
