/*
 * List view with two added behaviours: a pull-down refresh header and a pinned section header
 * drawn over the rows. The refresh header is measured once, hidden with a negative top padding
 * equal to its height, and revealed as onTouchEvent tracks vertical drag; a state machine moves
 * between done, pull, release and refreshing, and updateHeaderState applies each state's views.
 * Pull handling runs only after setOnRefreshListener, and a refresh lasts until resetHeader. The
 * pinned header is measured and laid out with the list, placed by updateHeaderLayout from the
 * adapter's PositionViewBinder answers, and drawn last in dispatchDraw.
 */
package com.cm.app.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cm.app.R;


public class PullToRefreshListView extends ListView {

	// Pull header states
	private static final int RELEASE_TO_REFRESH = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int REFRESH_DONE = 3;
	private static final int REFRESH_FAIL = 4;

	/**
	 * Y of the touch where the current pull began; drag distance is measured from here.
	 */
	private int startY;
	private boolean pulling;
	private LinearLayout headerLayout;
	private TextView headerText;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	/**
	 * Measured refresh header height; it is both the hiding padding and half the drag needed to
	 * reach the release state.
	 */
	private int headerContentHeight;
	private boolean refreshEnabled;
	private int state;
	/**
	 * Set on entering release, so a return to pull plays the downward flip of the arrow.
	 */
	private boolean flipped;
	private Refreshable refreshListener;
	/**
	 * Supplied by the caller; a pull can begin only while it is 0.
	 */
	private int scrollPosition;
	private LayoutInflater inflater;
	/**
	 * True while a refresh is under way; move events leave the header alone while it is set.
	 */
	private boolean refreshing;
	
	/**
	 * Pinned section header, separate from the list's own header views; null turns pinning off.
	 */
	private View headerView;
	
	
	private int headerWidth, headerHeight;
	
	private PositionViewBinder adapter;
	
	/**
	 * Set by updateHeaderLayout and read by dispatchDraw to decide whether to draw headerView.
	 */
	private boolean headerVisible;
	
	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		this.headerLayout = (LinearLayout) inflater.inflate(R.layout.pull_to_refresh_header, this,
				false);

		arrowImage = (ImageView) headerLayout.findViewById(R.id.pull_to_refresh_image);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headerLayout.findViewById(R.id.pull_to_refresh_progress);
		headerText = (TextView) headerLayout.findViewById(R.id.pull_to_refresh_text);
		
	    ViewGroup.LayoutParams p = headerLayout.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        
        // The header is not attached yet, so it is measured by hand against an unspecified parent
        // to learn its natural height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0 + 0, p.width);
        
        int lpHeight = p.height;
        
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        headerLayout.measure(childWidthSpec, childHeightSpec);
		
		headerContentHeight = headerLayout.getMeasuredHeight();
		// A top padding of minus the height pushes the whole header above the list top until a
		// pull reveals it.
		headerLayout.setPadding(0, -1 * headerContentHeight, 0, 0);
		headerLayout.invalidate();
		
		// Added as a non-selectable header, so it is list position 0 and setSelection(0) during a
		// pull scrolls it into view.
		addHeaderView(headerLayout, null, false);

		flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		// Fill-after keeps the arrow pointing up when the turn ends, until the next animation or
		// clearAnimation.
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		state = REFRESH_DONE;
		// Stays false until a listener is set, so touches go straight to ListView.
		refreshEnabled = false;
	}

	/**
	 * REFRESHING and REFRESH_DONE also set the refreshing flag and the header padding; the two
	 * pull states leave the padding to onTouchEvent.
	 */
	private void updateHeaderState() {
		switch (state) {
		case REFRESHING:
			refreshing = true;
			headerLayout.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			headerText.setText("正在刷新...");
			break;
		case RELEASE_TO_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			headerText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			headerText.setText("松开刷新");
			break;
		case PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			headerText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			if (flipped) {
				flipped = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
				headerText.setText("下拉刷新");
			} else {
				headerText.setText("下拉刷新");
			}
			break;
		case REFRESH_DONE:
			refreshing = false;
			headerLayout.setPadding(0, -1 * headerContentHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			// Restores the arrow image while the negative padding hides the header again.
			arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			headerText.setText("下拉刷新");
			break;
		}
	}

	/**
	 * Call when the caller's refresh work ends; it hides the header and lets move events drive it
	 * again.
	 */
	public final void resetHeader() {
		state = REFRESH_DONE;
		refreshing = false;
		updateHeaderState();
	}

	public final void setScrollPosition(int p) {
		scrollPosition = p;
	}

	public final void setHeaderView(View v) {
		headerView = v;
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	public final void setOnRefreshListener(Refreshable listener) {
		refreshListener = listener;
		refreshEnabled = true;
	}

	/**
	 * Only sets the flag: the header is not shown, but move events stop changing it until
	 * resetHeader.
	 */
	public final void startRefreshing() {
		refreshing = true;
	}

	/**
	 * Needs setAdapter to have supplied a PositionViewBinder whenever a header view is set. Span 0
	 * hides the header, 1 pins it at the top, 2 slides it up with the first visible child; other
	 * values keep the previous visibility.
	 */
	public final void updateHeaderLayout(int position) {
		if (headerView != null) {
			switch (adapter.getItemColumnSpan(position)) {
			case 0 :
				headerVisible = false;
				break;

			case 1 :
				adapter.bindItem(headerView, position);
				if(headerView.getTop() != 0) {
					headerView.layout(0, 0, headerWidth, headerHeight);
				}
				headerVisible = true;
				break;

			case 2 :
				// Push the pinned header up as the next section reaches it
				final View first = getChildAt(0);

				int amountToPush = (first != null) ? first.getBottom() : 0;
				final int headerTop = headerView.getHeight();
				// With a 40-pixel header over a first child whose bottom is at 25, 25 - 40 = -15
				// places it 15 pixels above the top; at 40 or more it stays at 0.
				if (amountToPush < headerTop) {
					amountToPush -= headerTop;
				} else {
					amountToPush = 0;
				}
				adapter.bindItem(headerView, position);
				if (headerView.getTop() != amountToPush) {
					headerView.layout(0, amountToPush,
							headerWidth, headerHeight + amountToPush);
				}
				headerVisible = true;
				break;
			}
		}
	}

	public final boolean isRefreshing() {
		return refreshing;
	}
	
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (headerVisible) {
            // Drawn after the rows so it covers them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (headerView != null) {
            // Each layout pass puts the header back at the top before updateHeaderLayout places it
            // for the first visible row.
            headerView.layout(0, 0, headerWidth, headerHeight);
            updateHeaderLayout(getFirstVisiblePosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // Measured with the list's own specs so layout and updateHeaderLayout can use its
            // size.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// A pull starts only when the caller reports the list at its top and no pull is
				// active.
				if (scrollPosition == 0 && !pulling) {
					pulling = true;
					startY = (int) event.getY();
				}
				break;

			case MotionEvent.ACTION_UP:
				// Releasing in the pull state hides the header again; releasing in the release
				// state starts a refresh and calls the listener once.
				if (state != REFRESHING && state != REFRESH_FAIL) {

					int lastState = state;
					if (state == PULL_TO_REFRESH) {
						state = REFRESH_DONE;
						updateHeaderState();
					}

					if (state == RELEASE_TO_REFRESH) {
						state = REFRESHING;
						updateHeaderState();
						if (refreshListener != null) {
							refreshListener.refresh();
						}
					}
				}
				pulling = false;
				flipped = false;
				break;

			case MotionEvent.ACTION_MOVE:
				int temp = (int) event.getY();
				// A move can also start a pull, so a gesture that began below the top still pulls
				// once scrollPosition reaches 0.
				if (!pulling && scrollPosition == 0) {
					pulling = true;
					startY = temp;
				}
				// Nothing changes while refreshing or in the failed state.
				if (state != REFRESHING && pulling && state != REFRESH_FAIL && !refreshing) {
					if (state == RELEASE_TO_REFRESH) {
						setSelection(0);

						if (((temp - startY) / 2 < headerContentHeight) && (temp - startY) > 0) {
							state = PULL_TO_REFRESH;
							updateHeaderState();
						} else if (temp - startY <= 0) {
							state = REFRESH_DONE;
							updateHeaderState();
						}
					}

					if (state == PULL_TO_REFRESH) {
						setSelection(0);
						// Drag counts at half: with a 60-pixel header the state turns to release
						// once the finger is 120 pixels below startY.
						if ((temp - startY) / 2 >= headerContentHeight) {
							state = RELEASE_TO_REFRESH;
							flipped = true;
							updateHeaderState();
						} else if (temp - startY <= 0) {
							state = REFRESH_DONE;
							updateHeaderState();
						}
					}

					// A downward move from done enters pull in the same event, so the padding
					// update below takes effect at once.
					if (state == REFRESH_DONE) {
						if (temp - startY > 0) {
							state = PULL_TO_REFRESH;
							updateHeaderState();
						}
					}

					if (state == PULL_TO_REFRESH) {
						// With a 60-pixel header an 80-pixel drag gives -60 + 40 = -20, showing 40
						// pixels of header.
						headerLayout.setPadding(0, -1 * headerContentHeight + (temp - startY) / 2,
								0, 0);
					}

					if (state == RELEASE_TO_REFRESH) {
						// Past the threshold the padding turns positive, leaving space above the
						// header: a 130-pixel drag gives 65 - 60 = 5.
						headerLayout.setPadding(0, (temp - startY) / 2 - headerContentHeight, 0, 0);
					}
				}
				break;
			}
		}
		// The event is always passed on, so the list keeps scrolling normally during a pull.
		return super.onTouchEvent(event);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		
		// The adapter must implement PositionViewBinder or this cast throws ClassCastException;
		// updateHeaderLayout queries this stored reference.
		this.adapter = (PositionViewBinder) adapter;
	}
}
