/*
 * Shows a list of Guide items as RecyclerView rows. Each row is inflated from one layout, and its
 * image and name views are looked up once in GuideViewHolder. onBindViewHolder sets the name,
 * clears the image and launches a GuideBindCoroutine with the holder and guide in the adapter's
 * lifecycle scope. It also installs a GuideClickListener that passes the guide to the
 * OnGuideClickListener given at construction.
 */
package app.guide.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.guide.model.Guide;

import com.welleza.dls.R;

import androidx.lifecycle.LifecycleCoroutineScope;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideViewHolder> {

	public final LifecycleCoroutineScope scope;
	public final OnGuideClickListener onGuideClickListener;
	/**
	 * Starts empty, so getItemCount returns 0 until a list is assigned; onBindViewHolder reads it
	 * by position, so the list must match what the RecyclerView was told.
	 */
	public List<Guide> guides = CollectionsKt.emptyList();

	public GuideAdapter(LifecycleCoroutineScope scope, OnGuideClickListener onGuideClickListener) {
		Intrinsics.checkNotNullParameter(scope, "scope");
		Intrinsics.checkNotNullParameter(onGuideClickListener, "onGuideClickListener");

		this.scope = scope;
		this.onGuideClickListener = onGuideClickListener;
	}

	@Override
	public int getItemCount() {
		return this.guides.size();
	}

	@Override
	public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		// The parent is passed so the row's layout params are resolved, and attachToRoot is false
		// because RecyclerView adds the row itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_guide_item, parent, false);

		GuideViewHolder holder = new GuideViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(GuideViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");

		Guide guide = guides.get(position);
		Intrinsics.checkNotNullParameter(guide, "guide");

		// обновляем изображение
		holder.image.setImageDrawable(null);
		// The drawable is cleared first so a recycled holder doesn't keep showing the previous
		// guide's image while this coroutine for the new guide runs; the coroutine is bound to the
		// adapter's scope, not to the row.
		BuildersKt.launch(holder.adapter.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GuideBindCoroutine(holder, guide));

		// обновляем название гида
		TextView name = holder.nameView;
		name.setText(guide.name);

		// вешаем обработчик нажатия гида
		holder.itemView.setOnClickListener(new GuideClickListener(holder, guide));
	}

	/**
	 * Receives the Guide of the tapped row.
	 */
	public interface OnGuideClickListener {
		void onGuideClicked(Guide guide);
	}

	public final class GuideViewHolder extends RecyclerView.ViewHolder {

		/**
		 * The holder keeps its outer adapter so GuideClickListener and the bind coroutine can
		 * reach onGuideClickListener and scope through it.
		 */
		final GuideAdapter adapter = GuideAdapter.this;
		public final ImageView image;
		public final TextView nameView;

		public GuideViewHolder(View view) {
			super(view);
			Intrinsics.checkNotNullParameter(view, "view");

			// The views are found once per inflated row and reused on every bind of that holder.
			this.image = (ImageView) view.findViewById(R.id.img);
			this.nameView = (TextView) view.findViewById(R.id.name);
		}
	}
}
