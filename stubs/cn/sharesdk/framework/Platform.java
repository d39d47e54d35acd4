// Stand-in for the ShareSDK sharing service's platform (cn.sharesdk.framework.Platform, with ShareParams).
// There is no network: share answers the listener at once, by this rule:
// - error: initSDK was not called, or the platform has no dev info with "Enable" "true", or the image path
//   names no file;
// - cancel: nothing to share (text, url and image path all empty), as a user closing an empty post;
// - complete: otherwise, with the posted text, url and image path (and the dev info's ApplicationId) in res.
// The action is always ACTION_SHARE.
package cn.sharesdk.framework;

import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class Platform
{
	public static final int					ACTION_SHARE	= 9;

	private final String					name;
	private final HashMap<String, Object>	devInfo;
	private PlatformActionListener			listener;

	public static class ShareParams
	{
		String	text;
		String	url;
		String	imagePath;

		public void setText(String text)
		{
			this.text = text;
		}

		public void setUrl(String url)
		{
			this.url = url;
		}

		public void setImagePath(String imagePath)
		{
			this.imagePath = imagePath;
		}
	}

	Platform(String name, HashMap<String, Object> devInfo)
	{
		this.name = name;
		this.devInfo = devInfo;
	}

	public void setPlatformActionListener(PlatformActionListener listener)
	{
		this.listener = listener;
	}

	public void share(ShareParams sp)
	{
		if (listener == null)
			return;
		if (devInfo == null || !"true".equals(String.valueOf(devInfo.get("Enable"))))
			listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " is not set up"));
		else if (TextUtils.isEmpty(sp.text) && TextUtils.isEmpty(sp.url) && TextUtils.isEmpty(sp.imagePath))
			listener.onCancel(this, ACTION_SHARE);
		else if (!TextUtils.isEmpty(sp.imagePath) && !new File(sp.imagePath).isFile())
			listener.onError(this, ACTION_SHARE, new FileNotFoundException(sp.imagePath));
		else
		{
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("text", sp.text);
			res.put("url", sp.url);
			res.put("imagePath", sp.imagePath);
			res.put("ApplicationId", devInfo.get("ApplicationId"));
			listener.onComplete(this, ACTION_SHARE, res);
		}
	}
}
