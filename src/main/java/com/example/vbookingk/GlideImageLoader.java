/*
 * Supplies the banner component's image loader: displayImage passes the URL to Glide, which loads
 * it asynchronously, center-crops it to fill the view and shows it in the given rounded image
 * view.
 */
package com.example.vbookingk;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.example.vbookingk.component.BannerLayout;
import com.example.vbookingk.component.roundedImageView.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class GlideImageLoader implements BannerLayout.ImageLoader

{
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override

	public void displayImage(Context context, String url,
							 RoundedImageView rivImg)

	{
		if (PatchProxy.proxy(new Object[]{context, url, rivImg}, this, changeQuickRedirect, false, 5891, new Class[]{Context.class, String.class, RoundedImageView.class}, Void.TYPE).isSupported) {
			return;
		}
		AppMethodBeat.i(11597);

		// Glide.with(context) ties the request to that context's lifecycle, so a pending load is
		// dropped once the host goes away.
		Glide.with(context)

				.load(url)

				.centerCrop().into(rivImg);
		AppMethodBeat.o(11597);
	}

}
