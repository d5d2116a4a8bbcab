// Stand-in for com.startapp.android.publish.Ad (an ad network's ad): what its listener is handed.
package com.startapp.android.publish;

public class Ad {
}
