package app.guide.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.guide.model.Guide;

import com.welleza.dls.R;

import e.n.e_2;

import g.m.b.d_2;

import java.util.List;

/**
 * Shows each guide's name and image, and passes a row tap to onGuideClickListener with that row's
 * guide.
 */
public final class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideViewHolder> {

	public final e_2 scope;
	public final OnGuideClickListener onGuideClickListener;
	public List<Guide> guides = g.j.d_2.e;

	public GuideAdapter(e_2 scope, OnGuideClickListener onGuideClickListener) {
		d_2.e(scope, "scope");
		d_2.e(onGuideClickListener, "onGuideClickListener");

		this.scope = scope;
		this.onGuideClickListener = onGuideClickListener;
	}

	@Override
	public int getItemCount() {
		return this.guides.size();
	}

	@Override
	public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		d_2.e(parent, "parent");
		// attachToRoot is false because RecyclerView attaches the row itself; passing parent still
		// gives the row its layout params.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_guide_item, parent, false);
		d_2.d(view, "LayoutInflater.from(pare…rent, false\n            )");

		GuideViewHolder holder = new GuideViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(GuideViewHolder holder, int position) {
		d_2.e(holder, "holder");

		Guide guide = guides.get(position);
		d_2.e(guide, "guide");

		// обновляем изображение
		holder.image.setImageDrawable(null);
		// The old drawable is cleared first, so a recycled row does not keep showing the previous
		// guide's image until GuideBindCoroutine runs.
		c.i.a.e_2.o(holder.adapter.scope, null, null, new GuideBindCoroutine(holder, guide, null), 3, null);

		// обновляем название гида
		TextView name = holder.nameView;
		d_2.d(name, "name");
		name.setText(guide.name);

		// вешаем обработчик нажатия гида
		holder.itemView.setOnClickListener(new GuideClickListener(holder, guide));
	}

	public interface OnGuideClickListener {
		void onGuideClicked(Guide guide);
	}

	public final class GuideViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Keeps the enclosing adapter so listeners and coroutines can reach scope and
		 * onGuideClickListener.
		 */
		final GuideAdapter adapter = GuideAdapter.this;
		public final ImageView image;
		public final TextView nameView;

		public GuideViewHolder(View view) {
			super(view);
			d_2.e(view, "view");

			this.image = (ImageView) view.findViewById(R.id.img);
			this.nameView = (TextView) view.findViewById(R.id.name);
		}
	}
}
