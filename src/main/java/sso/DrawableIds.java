/*
 * Copies one drawable resource ID from the generated R class into a constant.
 */
package sso;

/**
 * SDKで使うリソースのID。
 */
public final class DrawableIds {
  public static final int iconId = R.drawable.ic_recruit_id_2x;
}
