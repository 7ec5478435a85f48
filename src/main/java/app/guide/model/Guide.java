/*
 * Value holding one guide: a name, an int stored as imgName but taken by the constructor as
 * imgRes, and a description. Name and description must be non-null. equals, hashCode and toString
 * use all three fields, so guides with equal fields compare equal and hash alike.
 */
package app.guide.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Guide implements Serializable {

	public final String name;
	public final int imgName;
	public final String desc;

	public Guide(String name, int imgRes, String desc) {
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(desc, "desc");

		this.name = name;
		this.imgName = imgRes;
		this.desc = desc;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof Guide)) return false;
		Guide g = (Guide) other;
		return Intrinsics.areEqual(this.name, g.name) && this.imgName == g.imgName && Intrinsics.areEqual(this.desc, g.desc);
	}

	@Override
	public int hashCode() {
		int result = (name == null ? 0 : name.hashCode());
		result = 31 * result + (int) imgName;
		result = 31 * result + (desc == null ? 0 : desc.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "Guide(name=" + name + ", imgName=" + imgName + ", desc=" + desc + ")";
	}
}
