/*
 * Looks up resource ids by name at run time. Each method asks the Context's Resources for a name
 * under one resource type (anim, color, dimen, drawable, id, layout, string or style) within the
 * context's own package. getIdentifier returns 0 when no such resource exists, so callers must
 * check for 0 before using an id.
 */
package com.peldevik.overseas.sdk.utils;

import android.content.Context;

public class ResUtil
{
	public static int getAnimId(Context c, String name)
	{
		return c.getResources().getIdentifier(name, "anim", c.getPackageName());
	}

	public static int getColorId(Context c, String name)
	{
		return c.getResources().getIdentifier(name, "color", c.getPackageName());
	}

	public static int getDimenId(Context c, String name)
	{
		return c.getResources().getIdentifier(name, "dimen", c.getPackageName());
	}

	public static int getDrawableId(Context c, String name)
	{
		return c.getResources().getIdentifier(name, "drawable", c.getPackageName());
	}

	public static int getId(Context c, String name)
	{
		return c.getResources().getIdentifier(name, "id", c.getPackageName());
	}

	public static int getLayoutId(Context c, String name)
	{
		return c.getResources().getIdentifier(name, "layout", c.getPackageName());
	}

	public static int getStringId(Context c, String name)
	{
		return c.getResources().getIdentifier(name, "string", c.getPackageName());
	}

	public static int getStyleId(Context c, String name)
	{
		return c.getResources().getIdentifier(name, "style", c.getPackageName());
	}
}
