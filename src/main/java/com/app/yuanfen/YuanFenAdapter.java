/*
 * Feeds the main user list. Each row item's getThrees array supplies two users, shown side by side
 * with avatar, age, height, name, province, a greeting heart and a voice marker. Row height is
 * worked out once from the screen width in the constructor. Paging, visits and greetings all go to
 * YuanFenPresenter, and tapping a heart also flies a star animation and locks the heart red. One
 * MediaPlayer per adapter serves playVoice until release frees it.
 */
package com.app.yuanfen;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.bean.UserGroupUIB;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.PaginationAdapter;
import com.app.ui.TouchAnimation;
import com.app.widget.CircleImageView;
import com.yuanfen.yuanfen.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YuanFenAdapter extends PaginationAdapter<UserGroupUIB> implements View.OnClickListener {

    private YuanFenPresenter presenter = null;
    private ImagePresenter imgPresenter = null;
    private Context context = null;
    /**
     * vipRowHight, itemHight and itemWidth are pixel values set once by calculateVipRowHight, and
     * getView sizes rows with itemHight.
     */
    private int vipRowHight = 0;
    private int itemHight = 0;
    private float itemWidth = 0;
    private LayoutInflater layoutInflater = null;
    /**
     * Shared by every getView call and pointing at whichever row was bound last, so only the
     * current getView call should read it.
     */
    private ViewHolder holder = null;
    private List<YuanfenVoiceBean> list_voice = new ArrayList<>();
    /**
     * Keyed by uid; the completion listener in playVoice stores false for the user whose clip
     * ended.
     */
    private HashMap<String, Boolean> map = new HashMap<>();
    /**
     * Created once with the adapter and reused for every clip; it is never recreated after
     * release.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    public YuanFenAdapter(Context context, YuanFenPresenter presenter, ListView listView) {
        super(listView);
        this.context = context;
        this.presenter = presenter;
        imgPresenter = new ImagePresenter(R.drawable.avatar_default);
        imgPresenter.pauseOnScroll(listView);
        // context is stored above before this call, because calculateVipRowHight reads it.
        calculateVipRowHight();
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Splits the screen width, less 30dp, into three columns and makes a row 2.2 columns tall. At
     * 1080px wide and density 3, 30dp is 90.5px, itemWidth is 329.83, itemHight is 725, the 5dp
     * margin is 15 and vipRowHight is 725*2+15 = 1465.
     */
    private void calculateVipRowHight() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int margin = (int) dip2px(context, 5);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        itemWidth = (dm.widthPixels - dip2px(context, 30)) / 3.0f;
        itemHight = (int) (itemWidth * 2.2f);
        vipRowHight = itemHight * 2 + margin;
    }

    /**
     * The added 0.5 makes an int cast by the caller round to the nearest pixel, while callers that
     * keep the float, such as itemWidth, carry the extra half pixel.
     */
    private float dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    /** Frees the voice player once the list's page is gone. */
    public void release() {
        // A released MediaPlayer cannot be used again, so playVoice must not run after this.
        mediaPlayer.release();
    }

    public void dataChanged() {
        // An empty user list from the presenter leaves the rows already shown.
        if (presenter.getUser().size() > 0)
            notifyDataSetChanged(presenter.getUser(), presenter.getUser().size() * 2);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // The type must be 0, 1 or 2, because getViewTypeCount reports three types and ListView
        // expects types in that range.
        return get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final UserGroupUIB item = get(i);
        // Only a new view is inflated and sized; a recycled view keeps its height and gets its
        // holder back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.yuanfen_list_item_111, viewGroup, false);
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			// The layout's own height is replaced with itemHight, so every row matches the
			// computed cell size.
			layoutParams.height = itemHight;
			view.setLayoutParams(layoutParams);
            holder.txtAge1 = (TextView) view.findViewById(R.id.txt_yuanfen_age_1);
            holder.imgAvatar1 = (ImageView) view.findViewById(R.id.img_yuanfen_avatar_1);
            holder.imgHeart1 = (ImageView) view.findViewById(R.id.img_yuanfen_heart_1);
            holder.animStar1 = (ImageView) view.findViewById(R.id.img_star_anim_1);

            holder.txtAge2 = (TextView) view.findViewById(R.id.txt_yuanfen_age_2);
            holder.imgAvatar2 = (ImageView) view.findViewById(R.id.img_yuanfen_avatar_2);
            holder.imgHeart2 = (ImageView) view.findViewById(R.id.img_yuanfen_heart_2);
            holder.animStar2 = (ImageView) view.findViewById(R.id.img_star_anim_2);

            holder.txtAge1 = (TextView) view.findViewById(R.id.txtView_age1);
            holder.txtName1 = (TextView) view.findViewById(R.id.txtView_name1);
            holder.txtPlace1 = (TextView) view.findViewById(R.id.txtView_place1);
            holder.txtHeight1 = (TextView) view.findViewById(R.id.txtView_height1);

            holder.txtAge2 = (TextView) view.findViewById(R.id.txtView_age2);
            holder.txtName2 = (TextView) view.findViewById(R.id.txtView_name2);
            holder.txtPlace2 = (TextView) view.findViewById(R.id.txtView_place2);
            holder.txtHeight2 = (TextView) view.findViewById(R.id.txtView_height2);

            holder.sound_voice1 = (ImageView) view.findViewById(R.id.cb_yuanfen_voice_1);
            holder.sound_voice2 = (ImageView) view.findViewById(R.id.cb_yuanfen_voice_2);

            // Keeping the holder in the tag lets a recycled view skip the findViewById lookups.
            view.setTag(holder);

            // Touch feedback is added once per inflated view, not on every bind.
            TouchAnimation.addTouchDrak(holder.imgAvatar1);

            TouchAnimation.addTouchDrak(holder.imgAvatar2);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Only the first avatar's type is checked before both are cast, so the two avatar views
        // must be the same type.
        if (holder.imgAvatar1 instanceof CircleImageView) {
            ((CircleImageView) holder.imgAvatar1).setRound(10, 10);
            ((CircleImageView) holder.imgAvatar2).setRound(10, 10);
        }

        // Each text field is filled only when the layout has it, because findViewById returns null
        // for an id the layout lacks.
        if (holder.txtAge1 != null) {
            holder.txtAge1.setText(item.getThrees()[0].getAge() + "岁");
        }

        if (holder.txtAge2 != null) {
            holder.txtAge2.setText(item.getThrees()[1].getAge() + "岁");
        }
        if (holder.txtHeight1 != null) {
            holder.txtHeight1.setText(item.getThrees()[0].getHeight() + "cm");
        }

        if (holder.txtHeight2 != null) {
            holder.txtHeight2.setText(item.getThrees()[1].getHeight() + "cm");
        }
        if (holder.txtName1 != null) {
            holder.txtName1.setText(item.getThrees()[0].getNickname());
        }

        if (holder.txtName2 != null) {
            holder.txtName2.setText(item.getThrees()[1].getNickname());
        }
        if (holder.txtPlace1 != null) {
            holder.txtPlace1.setText(item.getThrees()[0].getProvince());
        }

        if (holder.txtPlace2 != null) {
            holder.txtPlace2.setText(item.getThrees()[1].getProvince());
        }

        holder.imgAvatar1.setTag(item.getThrees()[0].getSmall_avatar());
        holder.imgAvatar2.setTag(item.getThrees()[1].getSmall_avatar());
        imgPresenter.displayImageWithCacheable(item.getThrees()[0].getSmall_avatar(), holder.imgAvatar1);
        imgPresenter.displayImageWithCacheable(item.getThrees()[1].getSmall_avatar(), holder.imgAvatar2);

        // New listeners are made on every bind so each one captures this row's item, replacing a
        // recycled view's old listener.
        holder.imgAvatar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.visit(item.getThrees()[0].getUid());
            }
        });
        holder.imgAvatar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.visit(item.getThrees()[1].getUid());
            }
        });

        holder.imgHeart1.setOnClickListener(this);
        holder.imgHeart2.setOnClickListener(this);

        // Each heart gets its own set on every bind, because ImgHolder attaches a listener that
        // hides that heart's star. Over 1000 ms the star fades from opaque to clear, grows to
        // three times its size and moves 50px left and 300px up; passing false lets each child
        // keep its own interpolator.
        AnimationSet set = new AnimationSet(false);
        transAnim = new TranslateAnimation(0, -50, 0, -300);
        alphaAnim = new AlphaAnimation(1, 0f);
        scaleAnim = new ScaleAnimation(1f, 3.0f, 1f, 3.0f);
        set.addAnimation(alphaAnim);
        set.addAnimation(scaleAnim);
        set.addAnimation(transAnim);
        set.setDuration(1000);
        holder.imgHeart1.setTag(new ImgHolder(holder.animStar1, item.getThrees()[0].getUid(), set));
        set = new AnimationSet(false);
        transAnim = new TranslateAnimation(0, -50, 0, -300);
        alphaAnim = new AlphaAnimation(1, 0f);
        scaleAnim = new ScaleAnimation(1f, 3.0f, 1f, 3.0f);
        set.addAnimation(alphaAnim);
        set.addAnimation(scaleAnim);
        set.addAnimation(transAnim);
        set.setDuration(1000);
        holder.imgHeart2.setTag(new ImgHolder(holder.animStar2, item.getThrees()[1].getUid(), set));

        // The greeting state is read from the presenter on every bind, so a recycled row shows the
        // heart colour of its current users.
        setgreetState(holder.imgHeart1, presenter.isGreetToday(item.getThrees()[0].getUid()));
        setgreetState(holder.imgHeart2, presenter.isGreetToday(item.getThrees()[1].getUid()));

        // The voice marker is shown only for users whose sound message URL is not empty.
        holder.sound_voice1.setVisibility(TextUtils.isEmpty(item.getThrees()[0].getSound_message_url()) ? View
                .GONE : View.VISIBLE);
        holder.sound_voice2.setVisibility(TextUtils.isEmpty(item.getThrees()[1].getSound_message_url()) ? View
                .GONE : View.VISIBLE);
        // The empty user beside an odd last user leaves the second half hidden.
        ((View) holder.imgAvatar2.getParent()).setVisibility(item.getThrees()[1].getUid() == null ? View.INVISIBLE
                : View.VISIBLE);
        return view;
    }

    /**
     * Scratch fields that getView reuses while building the sets; nothing else reads them.
     */
    private ScaleAnimation scaleAnim;
    private TranslateAnimation transAnim;
    private AlphaAnimation alphaAnim;

    @Override
    public void onClick(View view) {
        // Heart views carry an ImgHolder tag, and the heart branch casts it to reach the uid, the
        // star and the animation.
        Object tag = view.getTag();
        if (view.getId() == R.id.img_yuanfen_heart_1 || view.getId() == R.id.img_yuanfen_heart_2) {
            ImgHolder img = (ImgHolder) tag;
            String uid = img.uid;
            ImageView imageView = (ImageView) view;
            presenter.greet(uid, imageView);

			// The star is made visible before the set starts, and the set's end listener hides it
			// again.
			img.img.setVisibility(View.VISIBLE);
			img.img.startAnimation(img.set);

            // Turning the heart red also disables it, so a disabled view delivers no more clicks
            // and the same user cannot be greeted again from this row.
            setgreetState(imageView, true);
        } else if (view.getId() == R.id.img_yuanfen_avatar_1 || view.getId() == R.id.img_yuanfen_avatar_2) {
            presenter.visit(tag.toString());
        }
    }

    /**
     * Ties a heart to the star it animates, the uid it greets and its animation set, and registers
     * the hide-on-end listener once when built.
     */
    private class ImgHolder {
        ImageView img;
        String uid;
        AnimationSet set;

        public ImgHolder(ImageView img, String uid, AnimationSet set) {
            this.img = img;
            this.uid = uid;
            this.set = set;
            this.set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE hides the star and also frees its layout space once the flight ends.
                    ImgHolder.this.img.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Red and disabled when greeted, grey and enabled otherwise; this adapter is set again as the
     * click listener on every call.
     */
    private void setgreetState(ImageView image, boolean isgreet) {
        if (isgreet) {
            image.setImageResource(R.drawable.heart_red);
            image.setEnabled(false);
        } else {
            image.setImageResource(R.drawable.heart_gry);
            image.setEnabled(true);
        }
        image.setOnClickListener(this);
    }

    /**
     * Views for both halves of a row; a text field stays null when the layout lacks its id.
     */
    private class ViewHolder {
        TextView txtAge1;
        ImageView imgAvatar1;
        ImageView imgHeart1;
        ImageView animStar1;

        TextView txtAge2;
        ImageView imgAvatar2;
        ImageView imgHeart2;
        ImageView animStar2;

        TextView txtName1;
        TextView txtName2;
        TextView txtHeight1;
        TextView txtHeight2;
        TextView txtPlace1;
        TextView txtPlace2;

        ImageView sound_voice1;
        ImageView sound_voice2;

    }

    @Override
    protected void firstPageData() {
        presenter.getFirstPage();
    }

    @Override
    protected void nextPageData() {
        presenter.getNextPage();
    }

    public void playVoice(final UserSimpleB simpleB) {
        // reset returns the player to idle, so a new data source can be set whatever state the
        // last clip left it in. prepareAsync loads in the background and onPrepared starts
        // playback. Any failure is only printed, so no sound plays and the map is unchanged.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(simpleB.getSound_message_url());
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Stores false for this uid, then redraws the list so the rows reflect it.
                    map.put(simpleB.getUid(), false);
                    notifyDataSetChanged();
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
