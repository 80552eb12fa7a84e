package jp.prideno.android.usecase;

import android.content.Context;
import android.net.Uri;

import com.peldato.dsr.mobiletoolkit.AmiAgencyViewController;
import com.peldato.dsr.mobiletoolkit.AmiAgencyViewListener;

import jp.prideno.android.domain.valueobject.NarikiriSpeakingSetting;
import jp.prideno.android.network.ServerAddress;

/**
 * Builds the recognition session of one phrase: the recognition servers (through the server
 * setting), the service id of the user's kind and, when the speaking setting asks for the proxy,
 * the HTTP route beside the direct one. The listener hears setupFinished once it is set up.
 */
public class AmiAgencyViewControllerFactory {

    private static final String DSR_SERVER = "https://dsr.prideno.jp:443/";
    private static final String HTTP_SERVER = "https://dsr-http.prideno.jp:443/";
    private static final String SERVICE_ID = "prideno";
    private static final String ORGANIZATION_SERVICE_ID = "prideno-organization";

    private final Context context;

    public AmiAgencyViewControllerFactory(Context context) {
        this.context = context;
    }

    private static String serverName(String url) {
        Uri uri = Uri.parse(ServerAddress.of(url));
        return uri.getHost() + ":" + uri.getPort();
    }

    public AmiAgencyViewController createController(AmiAgencyViewListener listener,
                                                    boolean isOrganization,
                                                    NarikiriSpeakingSetting setting) {

        AmiAgencyViewController controller = new AmiAgencyViewController(context, listener);

        controller.setServers(
                new String[]{serverName(DSR_SERVER)},
                setting != null && setting.getUseProxy() ? new String[]{serverName(HTTP_SERVER)} : null,
                0);
        controller.setServiceId(isOrganization ? ORGANIZATION_SERVICE_ID : SERVICE_ID);
        controller.setupPeldaTo("");

        return controller;
    }
}
