/*
 * Stand-in for pager2banner's Banner (com.to.aboomy.pager2banner): a ViewPager2 that loops through
 * its adapter's pages (one extra page at each end stands for the other end, and the pager jumps to
 * the real page once it settles), with a page margin, page transformers, an outer page callback
 * that sees the adapter's own positions, and automatic turning to the next page every few seconds
 * while started; a touch holds the turning until it ends.
 */
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

public class Banner extends FrameLayout {
    private static final long DEFAULT_TURNING_MS = 3000;

    private final ViewPager2 viewPager2;
    private final CompositePageTransformer transformers = new CompositePageTransformer();
    private ViewPager2.OnPageChangeCallback outerPageChangeListener;
    private LoopAdapter loopAdapter;
    private long autoTurningTime = DEFAULT_TURNING_MS;
    private boolean autoPlay = true;
    private boolean turning;
    private int lastRealPosition = -1;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && autoPlay && realCount() > 1) {
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1, true);
                postDelayed(this, autoTurningTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager2 = new ViewPager2(context);
        viewPager2.setPageTransformer(transformers);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (outerPageChangeListener != null && realCount() > 0) {
                    outerPageChangeListener.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = realPosition(position);
                if (real == lastRealPosition || realCount() == 0) {
                    return;
                }
                lastRealPosition = real;
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager2.SCROLL_STATE_IDLE && realCount() > 1) {
                    int current = viewPager2.getCurrentItem();
                    if (current == 0) {
                        viewPager2.setCurrentItem(realCount(), false);
                    } else if (current == realCount() + 1) {
                        viewPager2.setCurrentItem(1, false);
                    }
                }
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        addView(viewPager2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * multiWidth: how much of each neighbouring page shows at the sides; pageMargin: the space
     * between two pages.
     */
    public Banner setPageMargin(int multiWidth, int pageMargin) {
        addPageTransformer(new MarginPageTransformer(Math.max(0, pageMargin)));
        if (multiWidth > 0) {
            RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
            int padding = multiWidth + Math.max(0, pageMargin);
            recyclerView.setPadding(padding, recyclerView.getPaddingTop(), padding, recyclerView.getPaddingBottom());
            recyclerView.setClipToPadding(false);
        }
        return this;
    }

    public Banner setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (!autoPlay) {
            stopTurning();
        }
        return this;
    }

    public Banner addPageTransformer(ViewPager2.PageTransformer transformer) {
        transformers.addTransformer(transformer);
        return this;
    }

    public Banner setOuterPageChangeListener(ViewPager2.OnPageChangeCallback listener) {
        outerPageChangeListener = listener;
        return this;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public Banner setAdapter(RecyclerView.Adapter adapter) {
        loopAdapter = new LoopAdapter(adapter);
        lastRealPosition = -1;
        viewPager2.setAdapter(loopAdapter);
        if (realCount() > 1) {
            viewPager2.setCurrentItem(1, false);
        }
        return this;
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    /** The adapter's position of the page shown. */
    public int getCurrentPager() {
        return realCount() == 0 ? 0 : realPosition(viewPager2.getCurrentItem());
    }

    public void startTurning() {
        removeCallbacks(turnTask);
        turning = true;
        if (autoPlay && realCount() > 1) {
            postDelayed(turnTask, autoTurningTime);
        }
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && turning) {
            startTurning();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private int realCount() {
        return loopAdapter == null ? 0 : loopAdapter.inner.getItemCount();
    }

    private int realPosition(int position) {
        int count = realCount();
        if (count <= 1) {
            return position;
        }
        return ((position - 1) % count + count) % count;
    }

    /** The adapter's pages with one extra page at each end: the last before the first, the first after the last. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private final class LoopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final RecyclerView.Adapter inner;

        LoopAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            inner.onBindViewHolder(holder, realPosition(position));
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(realPosition(position));
        }

        @Override
        public int getItemCount() {
            int count = inner.getItemCount();
            return count > 1 ? count + 2 : count;
        }
    }
}
