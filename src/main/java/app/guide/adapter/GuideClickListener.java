/*
 * Handles a tap on one bound row. It keeps the holder and guide captured at bind time and forwards
 * that guide to the OnGuideClickListener of the holder's adapter.
 */
package app.guide.adapter;

import android.view.View;

import app.guide.model.Guide;

public final class GuideClickListener implements View.OnClickListener {
	public final GuideAdapter.GuideViewHolder holder;
	public final Guide guide;

	@Override
	public final void onClick(View view) {
		this.holder.adapter.onGuideClickListener.onGuideClicked(this.guide);
	}

	public GuideClickListener(GuideAdapter.GuideViewHolder holder, Guide guide) {
		this.holder = holder;
		this.guide = guide;
	}
}
