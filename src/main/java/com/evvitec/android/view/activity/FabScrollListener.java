package com.evvitec.android.view.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AnimationUtils;

import com.evvitec.android.R;

/**
 * Hides the button on a downward scroll and shows it on an upward one. fabAnimating stays true
 * while either animation runs, so scroll events are ignored until the listener's onAnimationEnd
 * clears it. fabHidden records that the button is hidden.
 */
class FabScrollListener extends RecyclerView.OnScrollListener {
	final CmtActivity activity;
	final FloatingActionButton fab;

    FabScrollListener(CmtActivity activity, FloatingActionButton fab) {
		this.activity = activity;
		this.fab = fab;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		if (!activity.fabAnimating)
			if (Math.abs(dy) > 5)
				if (activity.scrolledY + dy > activity.scrolledY
						&& !activity.fabHidden) {
					activity.fabAnimating = true;

					activity.scrolledY = activity.scrolledY + dy;
					activity.fabHidden = true;

					// Loaded once and reused. fillAfter keeps the end frame in place after the
					// animation.
					if (activity.hideAnim == null) {
						activity.hideAnim = AnimationUtils.loadAnimation(
								activity, R.anim.fab_bottom_out);
						activity.hideAnim.setFillAfter(true);
						activity.hideAnim
								.setAnimationListener(new FabHideListener(this));
					}
					fab.startAnimation(activity.hideAnim);
				} else if (activity.scrolledY + dy < activity.scrolledY
						&& activity.fabHidden) {
					activity.fabAnimating = true;

					activity.scrolledY = activity.scrolledY + dy;
					activity.fabHidden = false;
					if (activity.showAnim == null) {
						activity.showAnim = AnimationUtils.loadAnimation(
								activity, R.anim.fab_bottom_in);
						activity.showAnim.setFillAfter(true);
						activity.showAnim
								.setAnimationListener(new FabShowListener(this));
					}
					fab.startAnimation(activity.showAnim);
				}
	}
}
