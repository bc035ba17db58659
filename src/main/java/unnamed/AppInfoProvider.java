/*
 * Returns this app's versionName through the package manager of the context it holds; a failed
 * lookup throws NameNotFoundException to the caller.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoProvider {

	public final Context context;

	public AppInfoProvider(Context context) {
		this.context = context;
	}

	public String getAppVersion() throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}
}
