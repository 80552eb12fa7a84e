/*
 * Lists skit characters for the player to choose, with every character selected at first. The
 * adapter keeps the chosen ones in a SparseArray keyed by list position. toggleSelection adds or
 * removes a position and redraws, and getSelectedCharacters reads them back in ascending position
 * order, since SparseArray keeps its keys sorted. getView reuses rows through a holder kept in the
 * view tag. It then binds the recommendation balloon, the circled icon, the check mark, the name
 * and a spacing pattern that alternates between even and odd rows.
 */
package jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.domain.entity.SkitCharacter;

public class CharacterAdapter extends ArrayAdapter<SkitCharacter> {

  private LayoutInflater inflater;
  /**
   * Maps a position to the character at that position while it is selected; an absent key means
   * unselected.
   */
  private SparseArray<SkitCharacter> selectedCharacters;
  private LinearLayout.LayoutParams recommendLayoutParams;
  private LinearLayout.LayoutParams selectedLayoutParams;

  public CharacterAdapter(Context context, List<SkitCharacter> items) {
    super(context, 0, items);

    inflater = LayoutInflater.from(context);
    // The two spacer params differ only in weight: 1 for recommendLayoutParams and 2 for
    // selectedLayoutParams, which getView swaps between the left and right spacers.
    recommendLayoutParams = new LinearLayout.LayoutParams(0, 0, 1f);
    selectedLayoutParams = new LinearLayout.LayoutParams(0, 0, 2f);

    selectedCharacters = new SparseArray<>();
    // Starts with all characters selected; for three items the keys are 0, 1 and 2.
    for (int i = 0; i < items.size(); i++) {
      selectedCharacters.put(i, items.get(i));
    }
  }


  /**
   * Builds a new list on each call, in position order; it is empty once every character has been
   * deselected.
   */
  public List<SkitCharacter> getSelectedCharacters() {

    List<SkitCharacter> selectedItems = new ArrayList<>();
    for (int i = 0; i < selectedCharacters.size(); i++) {
      int key = selectedCharacters.keyAt(i);
      SkitCharacter item = selectedCharacters.get(key);
      selectedItems.add(item);
    }
    return selectedItems;
  }


  /**
   * Flips one position: a missing key is added with the adapter's item at that position, and a
   * present key is removed. The position must be a valid item index, because getItem reads it.
   */
  public void toggleSelection(int position) {

    SkitCharacter item = selectedCharacters.get(position);
    if (item == null) {
      selectedCharacters.put(position, getItem(position));
    } else {
      selectedCharacters.remove(position);
    }

    // Redraws every row so the check marks follow the new state.
    notifyDataSetChanged();
  }


  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    final CharacterViewHolder holder;
    View view = convertView;
    // Inflates and looks up the views only for a fresh row; a recycled row brings its holder back
    // from the tag.
    if (view == null) {
      view = inflater.inflate(R.layout.view_dailylesson_narikiri_speaking_character, parent, false);
      holder = new CharacterViewHolder(view);
      view.setTag(holder);

    } else {
      holder = (CharacterViewHolder) view.getTag();
    }

    SkitCharacter character = getItem(position);

    // recommend ballon
    if (character.isRecommended()) {
      holder.recommendBalloonImage.setVisibility(View.VISIBLE);

      // Bobs the balloon between 0 and 8 px of vertical translation, 800 ms each way, reversing
      // forever. A new animator starts on every bind and replaces the row's previous one, and each
      // one cancels itself on its first update after the balloon stops being VISIBLE, for example
      // when a recycled row is rebound for a character that is not recommended.
      if (holder.balloonAnimator != null) {
        holder.balloonAnimator.cancel();
      }
      final ValueAnimator animator = ValueAnimator.ofFloat(0, 8);
      animator.setDuration(800);
      animator.setRepeatCount(ValueAnimator.INFINITE);
      animator.setRepeatMode(ValueAnimator.REVERSE);
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          // stop animating once the balloon is hidden
          if (holder.recommendBalloonImage.getVisibility() == View.VISIBLE) {
            holder.recommendBalloonImage.setTranslationY((float) animation.getAnimatedValue());
          } else {
            animator.cancel();
          }
        }
      });
      holder.balloonAnimator = animator;
      animator.start();

    } else {
      // INVISIBLE keeps the balloon's space in the layout; a balloon animator still running on
      // this recycled row sees it is no longer VISIBLE and cancels itself.
      holder.recommendBalloonImage.setVisibility(View.INVISIBLE);
    }

    // chararcter icon
    PrideNo app = (PrideNo) getContext().getApplicationContext();
    // Loads the icon from its local file path and crops it to a circle on the listening icon
    // background color.
    RequestCreator r = PicassoProvider.getInstance(app)
      .load(new File(character.getIconImagePath()));
    int color = ContextCompat.getColor(app, R.color.bg_icon_listening);
    r.transform(new ColorCircleTransformation(color));
    r.into(holder.characterIconImage);

    // check..
    if (selectedCharacters.get(position) != null) {
      holder.checkImage.setVisibility(View.VISIBLE);
    } else {
      holder.checkImage.setVisibility(View.GONE);
    }
    holder.characterNameText.setText(character.getName());

    // spacing
    if (position % 2 == 0) {
      holder.leftSpace.setLayoutParams(selectedLayoutParams);
      holder.rightSpace.setLayoutParams(recommendLayoutParams);
    } else {
      holder.leftSpace.setLayoutParams(recommendLayoutParams);
      holder.rightSpace.setLayoutParams(selectedLayoutParams);
    }

    return view;
  }


  // - Inner classes

  private static class CharacterViewHolder {

    Space leftSpace;
    Space rightSpace;
    ImageView recommendBalloonImage;
    ImageView characterIconImage;
    ImageView checkImage;
    TextView characterNameText;
    /**
     * Animator of the balloon currently bound to this row, kept so the next bind can cancel it.
     */
    ValueAnimator balloonAnimator;


    public CharacterViewHolder(View view) {
      leftSpace = (Space) view.findViewById(R.id.left_space);
      rightSpace = (Space) view.findViewById(R.id.right_space);
      recommendBalloonImage = (ImageView) view.findViewById(R.id.recommend_balloon_image_view);
      characterIconImage = (ImageView) view.findViewById(R.id.character_icon_image_view);
      checkImage = (ImageView) view.findViewById(R.id.check_image_view);
      characterNameText = (TextView) view.findViewById(R.id.character_name_text_view);
    }
  }
}
