/*
 * Builds a fixed list for a course detail screen with three kinds of row: one story header holding
 * the course's main image and intro, one character section header, then one row per character. The
 * constructor flattens the Course into DetailItem objects once. Each item's type ordinal doubles
 * as the RecyclerView view type, so onCreateViewHolder picks a layout from it and onBindViewHolder
 * casts the holder and item by that same type. Images load through the PicassoProvider taken from
 * the application object. Character rows get a bottom or middle background depending on whether
 * they are last.
 */
package jp.prideno.android.presentation.fragment.dailylesson;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.domain.entity.SkitCourseCharacter;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;

public class CourseDetailStoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Items in display order. The list is filled only in the constructor, so its contents and
     * count stay fixed for the adapter's life.
     */
    private List<DetailItem> items;
    private Context context;
    private LayoutInflater inflater;

    public CourseDetailStoryAdapter(Context context, Course course) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();

        // ヘッダー（メイン画像+紹介文）
        items.add(new StoryItem(course.getMainImageUrl(), course.getIntro()));

        // キャラクタセクションヘッダー
        items.add(new CharacterSectionHeaderItem());

        // キャラクタ
        for (SkitCourseCharacter character : course.getCharacters()) {
            // Character rows come after both headers, so a course with three characters gives five
            // items, with the characters at positions 2, 3 and 4.
            items.add(new CharacterItem(
                    character.getIconImageUrl(),
                    character.getName(),
                    character.getProfile()
            ));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View types are enum ordinals: Story 0, CharacterSectionHeader 1, Character 2.
        // onCreateViewHolder compares against the same ordinals, so the two methods stay
        // consistent even if the enum is reordered.
        return items.get(position).getItemType().ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DetailItem item = items.get(position);
        // The section header has nothing to bind, so only story and character rows are handled
        // here. The casts rely on onCreateViewHolder having built the holder for this same item
        // type.
        if (item.getItemType() == DetailItemType.Story) {
            StoryViewHolder vh = (StoryViewHolder) holder;
            vh.bindStory(context, (StoryItem) item);
        } else if (item.getItemType() == DetailItemType.Character) {
            CharacterViewHolder characterViewHolder = (CharacterViewHolder) holder;
            characterViewHolder.bindCharacter(context, (CharacterItem) item);
            // The full item count is passed, so only the final list position gets the bottom
            // shape. When the course has characters, that position is always a character row.
            characterViewHolder.updateBackground(position, getItemCount());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == DetailItemType.Story.ordinal()) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            View view = inflater.inflate(R.layout.view_dailylesson_course_detail_story_list_header, parent, false);
            vh = new StoryViewHolder(view);

        } else if (viewType == DetailItemType.CharacterSectionHeader.ordinal()) {
            View view = inflater.inflate(R.layout.view_dailylesson_course_detail_story_list_character_section_header, parent, false);
            vh = new CharacterSectionHeaderViewHolder(view);

        } else if (viewType == DetailItemType.Character.ordinal()) {
            View view = inflater.inflate(R.layout.view_dailylesson_course_detail_story_list_character_item, parent, false);
            vh = new CharacterViewHolder(view);
        }
        return vh;
    }

    private static class StoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailImageView;
        private TextView introTextView;

        public StoryViewHolder(View itemView) {
            super(itemView);
            thumbnailImageView = itemView.findViewById(R.id.thumbnail_image_view);
            introTextView = itemView.findViewById(R.id.intro_text_view);
        }

        /**
         * Starts an asynchronous load of the main image into the thumbnail, then sets the intro
         * text right away.
         */
        public void bindStory(Context context, StoryItem itemData) {
            // The application object must be an PrideNo instance, or this cast throws
            // ClassCastException.
            PicassoProvider.getInstance(((PrideNo) context.getApplicationContext()))
                    .load(itemData.imageUrl)
                    .into(thumbnailImageView);
            introTextView.setText(itemData.intro);
        }
    }

    /**
     * Wraps a static layout that has no data to bind.
     */
    private static class CharacterSectionHeaderViewHolder extends RecyclerView.ViewHolder {
        public CharacterSectionHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class CharacterViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailImageView;
        private TextView nameTextView;
        private TextView profileTextView;
        private View backgroundView;

        public CharacterViewHolder(View itemView) {
            super(itemView);
            thumbnailImageView = itemView.findViewById(R.id.thumbnail_image_view);
            nameTextView = itemView.findViewById(R.id.name_text_view);
            profileTextView = itemView.findViewById(R.id.profile_text_view);
            backgroundView = itemView.findViewById(R.id.background_view);
        }

        /**
         * Example: with five items, position 4 gets the bottom shape and positions 2 and 3 get the
         * middle one. Both branches set a resource, so a recycled holder never keeps the previous
         * row's shape.
         */
        public void updateBackground(int position, int itemCount) {
            if (position == itemCount - 1) {
                backgroundView.setBackgroundResource(R.drawable.shape__course_detail_story__container_bottom);
            } else {
                backgroundView.setBackgroundResource(R.drawable.shape__course_detail_story__container_middle);
            }
        }

        /**
         * Tints the icon with a ColorCircleTransformation built from the listening color. The
         * transform is added to the request before into() starts the load, so it applies to this
         * image.
         */
        public void bindCharacter(Context context, CharacterItem itemData) {
            int listeningColor = ContextCompat.getColor(context, R.color.bg_icon_listening);
            ColorCircleTransformation colorTransformation = new ColorCircleTransformation(listeningColor);
            RequestCreator characterIconRequest = PicassoProvider.getInstance(((PrideNo) context.getApplicationContext()))
                    .load(itemData.iconImageUrl);
            characterIconRequest.transform(colorTransformation);
            characterIconRequest.into(thumbnailImageView);
            nameTextView.setText(itemData.name);
            profileTextView.setText(itemData.profile);
        }
    }

    /**
     * Base type for list entries. Each subclass reports its own type, and that type drives both
     * view-type selection and binding.
     */
    private static class DetailItem {
        public DetailItemType getItemType() {
            return DetailItemType.Character;
        }
    }

    private static class StoryItem extends DetailItem {
        private String imageUrl;
        private String intro;

        public StoryItem(String imageUrl, String intro) {
            super();
            this.imageUrl = imageUrl;
            this.intro = intro;
        }

        @Override
        public DetailItemType getItemType() {
            return DetailItemType.Story;
        }
    }

    private static class CharacterSectionHeaderItem extends DetailItem {
        @Override
        public DetailItemType getItemType() {
            return DetailItemType.CharacterSectionHeader;
        }
    }

    private static class CharacterItem extends DetailItem {
        private String iconImageUrl;
        private String name;
        private String profile;

        public CharacterItem(String iconImageUrl, String name, String profile) {
            super();
            this.iconImageUrl = iconImageUrl;
            this.name = name;
            this.profile = profile;
        }

        @Override
        public DetailItemType getItemType() {
            return DetailItemType.Character;
        }
    }

    /**
     * The order of these constants matters only through ordinal(), which serves as the view type.
     */
    enum DetailItemType {
        Story,
        CharacterSectionHeader,
        Character
    }
}
