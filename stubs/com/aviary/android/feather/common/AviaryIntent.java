// Stand-in for the photo editor SDK's intent factory: the content service it starts is not rebuilt, so nothing in the app answers this intent.
package com.aviary.android.feather.common;

import android.content.Context;
import android.content.Intent;

public class AviaryIntent {

	public static Intent createCdsInitIntent(Context context, String apiKey, String billingKey) {
		return new Intent("com.aviary.android.feather.cds.INIT").setPackage(context.getPackageName())
				.putExtra("api-key", apiKey).putExtra("billing-key", billingKey);
	}
}
