package app.prefs;

import android.content.SharedPreferences;

import e.b.c.h_2;
import e.n.j;

import g.m.b.d_2;

public final class RatingPreferences {

	public final e.n.e_2 scope;
	/**
	 * preferences is not assigned in this constructor, so it can still be null when read.
	 * RatingDialogListener checks for that.
	 */
	public SharedPreferences preferences;

	/**
	 * Bit 2 of flags replaces name with "UserPreferences", and bit 4 replaces mode with 0. For
	 * example, flags 4 keeps the name but uses mode 0.
	 */
	public RatingPreferences(h_2 activity, String name, int mode, int flags) {
		String prefsName = (flags & 2) != 0 ? "UserPreferences" : name;
		d_2.e(activity, "activity");
		d_2.e(prefsName, "name");
		e.n.e_2 lifecycleScope = j.a(activity);
		int prefsMode = (flags & 4) != 0 ? 0 : mode;
		this.scope = lifecycleScope;

		// инициализируем объект настроек
		c.i.a.e_2.o(this.scope, null, null, new InitPrefsCoroutine(this, activity, prefsName, prefsMode, null), 3, null);
	}
}
