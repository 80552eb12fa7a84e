package auth.oidc;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(value=Build.VERSION_CODES.LOLLIPOP)
public class ProviderRoleUtils {
    /**
     * @return true if asIdp == true and asRp == true
     */
    public static boolean isBothRoles(ProviderRoleResponse params) {
        // params must not be null. The result is true only when both role flags are set.
        return (params.asIdp && params.asRp);
    }
}
