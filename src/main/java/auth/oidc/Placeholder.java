/*
 * Declares an empty package-private class with no members or behavior.
 */
package auth.oidc;

class Placeholder {
}
