/*
 * Opens a named SharedPreferences without blocking the constructor. It launches InitPrefsCoroutine
 * in the activity's lifecycleScope, and that coroutine assigns preferences. Until then preferences
 * is null, and readers join initJob first.
 */
package app.prefs;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class RatingPreferences {

	public final LifecycleCoroutineScope scope;
	public SharedPreferences preferences;
	/**
	 * The coroutine that assigns preferences. Readers join it first.
	 */
	public final Job initJob;

	public RatingPreferences(AppCompatActivity activity, String name, int mode, int flags) {
		// flags acts as a bitmask. Bit 2 replaces the name with "UserPreferences", and bit 4
		// forces mode 0, so flags 6 gives "UserPreferences" with mode 0.
		String prefsName = (flags & 2) != 0 ? "UserPreferences" : name;
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(prefsName, "name");
		LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(activity);
		int prefsMode = (flags & 4) != 0 ? 0 : mode;
		this.scope = lifecycleScope;

		// инициализируем объект настроек
		this.initJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitPrefsCoroutine(this, activity, prefsName, prefsMode));
	}
}
