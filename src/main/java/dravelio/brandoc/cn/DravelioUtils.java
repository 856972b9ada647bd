/*
 * Static helpers shared by the screens: loading and slicing asset images, reading package
 * metadata, MD5 hex digests, network checks, toasts, and the server icon and picture URLs for an
 * app key.
 */
package dravelio.brandoc.cn;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

/**
 * 公用工具类
 */
public final class DravelioUtils
{
	// DravelioSetting 中的开关键
	public static final String softKey = "DravelioSoftKey";
	public static final String adKey   = "AdKey";

	// assets/package 下的素材：[0] 签筒五帧横排，[1] 标志文字，[2] 标志，[3] 签
	public static final String[] assetNames = { "dravelio_tube.png", "dravelio_logotxt.png",
			"dravelio_logo.png", "dravelio_tag.png" };

	/**
	 * splitBitmap slices the tube strip into exactly this many frames, so the asset's frame count
	 * must match it.
	 */
	private static final int TUBE_FRAMES = 5;

	private DravelioUtils()
	{
	}

	/**
	 * Returns null when the asset cannot be opened, and decodeStream also yields null for data it
	 * cannot decode, so callers must handle null either way; the stream is closed even when
	 * decoding throws.
	 */
	public static Bitmap loadAssetBitmap(Context context, String folder, String name)
	{
		try
		{
			InputStream in = context.getAssets().open(folder + "/" + name);
			try
			{
				return BitmapFactory.decodeStream(in);
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			return null;
		}
	}

	// 把签筒横条切成等宽的帧，从左到右
	public static Bitmap[] splitBitmap(Bitmap strip)
	{
		// Integer division drops leftover columns: a 503-pixel strip gives 100-pixel frames and
		// the last 3 pixels are ignored.
		int w = strip.getWidth() / TUBE_FRAMES;
		Bitmap[] frames = new Bitmap[TUBE_FRAMES];
		for (int i = 0; i < TUBE_FRAMES; i++)
		{
			frames[i] = Bitmap.createBitmap(strip, i * w, 0, w, strip.getHeight());
		}
		return frames;
	}

	private static PackageInfo packageInfo(Context context)
	{
		try
		{
			// Looking up this app's own package is expected to succeed, so the checked exception
			// is rethrown unchecked instead of being handled by each caller.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public static String getVersionName(Context context)
	{
		return packageInfo(context).versionName;
	}

	public static int getVersionCode(Context context)
	{
		return packageInfo(context).versionCode;
	}

	public static String getPackageName(Context context)
	{
		return packageInfo(context).packageName;
	}

	public static String md5(String text)
	{
		try
		{
			// Masking each byte with 0xff stops negative bytes from sign-extending, so byte -1
			// prints as ff and every digest comes out as 32 lowercase hex characters.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
			{
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}

	// 本机第一个非回环 IPv4 地址，没有则为空串
	public static String getLocalIp()
	{
		try
		{
			// Interfaces and their addresses are scanned in the order the system lists them; the
			// first non-loopback IPv4 address wins and IPv6 addresses are skipped.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
			{
				for (InetAddress addr : Collections.list(ni.getInetAddresses()))
				{
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address)
					{
						return addr.getHostAddress();
					}
				}
			}
		}
		catch (SocketException e)
		{
		}
		// Also returned when listing the interfaces throws SocketException.
		return "";
	}

	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which counts as
		// unavailable.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showToast(Context context, String text)
	{
		// Always LENGTH_LONG; like any Toast it must be shown from a thread with a Looper, such as
		// the UI thread.
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static String getIconUrl(String en)
	{
		// The app key is appended without encoding, so it must already be valid as a path segment.
		return "http://www.studio.example/apk/style/" + en + "/icon.png";
	}

	public static String getPicUrl(String en)
	{
		return "http://www.studio.example/apk/style/" + en + "/pic.png";
	}
}
