/*
 * Carries the asIdp and asRp flags alongside the HTTP success response they were read from. A
 * package-private builder, created from that response through newBuilder, collects the flags, and
 * any flag left unset stays false.
 */
package auth.oidc;

import k.a.a.a.l.http.HttpResponse;

public class ProviderRoleResponse extends Result.CertsSuccess {

    public enum ProviderRole {
        asIdp, asRp
        ;
        /**
         * Lists both constants in declaration order, the same order values() gives.
         */
        public static final ProviderRole[] roles = {
                asIdp, asRp
        };
    }

    public final boolean asIdp;
    public final boolean asRp;

    static ProviderRoleBuilder newBuilder(HttpResponse.HttpSuccessResponse result) {
        return new ProviderRoleBuilder(result);
    }

    static class ProviderRoleBuilder {
        private HttpResponse.HttpSuccessResponse response;
        private boolean asIdp;
        private boolean asRp;

        private ProviderRoleBuilder(HttpResponse.HttpSuccessResponse result) {
            this.response = result;
        }

        ProviderRoleResponse build() {
            return new ProviderRoleResponse(this);
        }

        ProviderRoleBuilder setAsIdp(boolean asIdp) {
            this.asIdp = asIdp;
            return this;
        }

        ProviderRoleBuilder setAsRp(boolean asRp) {
            this.asRp = asRp;
            return this;
        }
    }

    /**
     * The response goes to the parent first, since Java requires the super call before the flags
     * are copied.
     */
    private ProviderRoleResponse(ProviderRoleBuilder builder) {
        super(builder.response);
        this.asIdp = builder.asIdp;
        this.asRp = builder.asRp;
    }
}
