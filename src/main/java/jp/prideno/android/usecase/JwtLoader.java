package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.download.ErrorKind;

public interface JwtLoader {

    Future<?> loadJwt();


    /**
     * JwtLoaderImpl builds this only with a non-null token.
     */
    class Success {
        public final String jwt;


        public Success(String jwt) {
            this.jwt = jwt;
        }
    }


    /**
     * Network for retrofit2.HttpException; Unknown for a null token or any other exception.
     */
    class Failure extends ServiceHolder {
        public Failure(ErrorKind event) {
            super(event);
        }
    }
}
