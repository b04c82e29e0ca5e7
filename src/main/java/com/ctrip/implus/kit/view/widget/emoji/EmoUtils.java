/*
 * Keeps the chat emoji catalogues and turns bracketed emoji codes in text into inline images. The
 * static initializer builds four fixed lists for emoji panels, while a separate alias map from
 * codes such as "[Smile]" or "[微笑]" to drawable ids is filled lazily the first time getEmotionRes
 * runs; wrapTextEmoji scans text with a bracket regex and asks getEmotionRes about each match. A
 * second group of helpers derives per-client folder, GIF, cover and zip paths under one emotion
 * root and checks whether the zip is present. Deleting and unpacking the zip are handed to
 * ThreadUtils.runOnBackgroundThread, and unpack results are posted back through
 * ThreadUtils.runOnUiThread. Every method first offers the call to the PatchProxy hot-patch hook
 * and returns the patched result when the hook reports support.
 */
package com.ctrip.implus.kit.view.widget.emoji;

import android.common.lib.logcat.L;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.FileUtil;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.ctrip.dorlevio.kit.view.widget.emoji.ChatEmojiSpan;

/**
 * All members are static, so the panel lists and the alias map are shared by every caller in the
 * process; nothing here belongs to an instance.
 */
public class EmoUtils {
    /**
     * Hot-patch hook handed to each PatchProxy.proxy call in the static methods; when a proxy
     * result reports isSupported, the method stops there and, if it returns a value, casts and
     * returns result.result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Root of all per-client emotion storage, computed once when the class initializes from
     * FileUtil.FOLDER, the literal Emotion and a separator; getEmotionFolder appends a client id
     * and another separator to it.
     */
    public static final String emotionPath  = FileUtil.FOLDER + "Emotion" + File.separator;

    /**
     * Deletes as if the backspace key had been pressed: a key event is dispatched to the EditText
     * instead of editing its text directly, so the widget's own key handling decides what is
     * removed, such as the character before the cursor or a selected range.
     */
    public static void backspace(EditText editText) {
        // A null editText is checked only after the patch hook, so a patch still receives the null
        // argument; without a patch, null returns quietly and no event is sent.
        if (PatchProxy.proxy(new Object[]{editText}, null, changeQuickRedirect, true, 3874, new Class[]{EditText.class}).isSupported || editText == null) {
            return;
        }
        // Only an ACTION_DOWN event with KEYCODE_DEL is sent, with zero down and event times, no
        // repeat, no meta state, device id 0 and scan code 0; the flags mark it as coming from a
        // soft keyboard and ask the view to stay in touch mode rather than switch out of it as a
        // hardware key press could.
        editText.dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }

    /**
     * Twenty GIF sticker entries built in the static initializer; the field is public and not
     * final, so any caller may replace the whole list.
     */
    public static List<GifEmotionItemInfo> youyouEmotion;
    /**
     * Alias map from an exact bracketed code to a drawable id, read by getEmotionRes and written
     * only by fillClassicEmotionMap through putClassicEmotionMap. It stays empty until the first
     * getEmotionRes call; keys are case sensitive and include the brackets, so "[Ok]" and "[ok]"
     * are both present while "[OK]" is not.
     */
    private static final HashMap<String, Integer> classicEmotionMapNew = new HashMap<>();
    /**
     * Panel list of 52 integer-coded entries; it starts as null but the static initializer sets
     * it, and that initializer runs before any outside code can reach the class, so callers see a
     * list.
     */
    public static List<ClassicEmojiItemInfo> classicEmotion = null;
    /**
     * Panel list of 113 drawable entries, all of which also appear in classicEmotionNewWithUU; the
     * static initializer shows what it leaves out.
     */
    public static List<NewClassicEmojiItemInfo> classicEmotionNew = null;
    /**
     * Panel list of 128 drawable entries, the largest of the drawable catalogues.
     */
    public static List<NewClassicEmojiItemInfo> classicEmotionNewWithUU = null;

    static {
        // Builds the fuller drawable panel: 128 entries, each a drawable id plus two bracketed
        // aliases, and every alias used here is also a key put by fillClassicEmotionMap, so a code
        // picked from this panel can be turned back into an image by getEmotionRes. Entries built
        // with -1 and two empty strings sit at positions 24, 48, 72, 96, 120 and 128, after each
        // run of 23 real entries and at the end; getEmotionRes("") finds no key and returns 0 for
        // them. Arrays.asList gives a fixed-size list: set works, add or remove throws
        // UnsupportedOperationException.
        classicEmotionNewWithUU = Arrays.asList(new NewClassicEmojiItemInfo(R.drawable.im_emoji_grin, "[Grin]", "[龇牙]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_joyful, "[Joyful]", "[愉快]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_smile, "[Smile]", "[微笑]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_trick, "[Trick]", "[坏笑]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_askance, "[Askance]", "[斜眼看]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_tongue, "[Tongue]", "[调皮]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_chukle, "[Chukle]", "[偷笑]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_bald, "[Bald]", "[秃了]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_happy, "[Happy]", "[开心]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_tension, "[Tension]", "[紧张]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_think, "[Think]", "[思考]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_grimace, "[Grimace]", "[鬼脸]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_facepalm, "[Facepalm]", "[捂脸]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_joy_tears, "[JoyTears]", "[笑哭]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_like, "[Like]", "[喜欢]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_cry, "[Cry]", "[大哭]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_awkward, "[Awkward]", "[尴尬]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_tiptop, "[Tiptop]", "[强]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_sob, "[Sob]", "[哭]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_kiss, "[Kiss]", "[亲亲]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_clap, "[Clap]", "[鼓掌]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_smart, "[Smart]", "[机智]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_congratulate, "[Congratulate]", "[庆祝]")
                , new NewClassicEmojiItemInfo(-1, "", "")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_onlooker, "[Onlooker]", "[吃瓜]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_sneer, "[Sneer]", "[冷笑]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_shy, "[Shy]", "[害羞]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_afraid, "[Afraid]", "[害怕]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_worry, "[worry]", "[担心]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_panic, "[Panic]", "[惊悚]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_surprise, "[Surprise]", "[惊讶]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_pick_eyebrows, "[PickEyebrows]", "[挑眉]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_scowl, "[Scowl]", "[呆]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_bye, "[Bye]", "[再见]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_go_fot_it, "[GoFotIt]", "[加油]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_yawn, "[Yawn]", "[打哈欠]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_salute, "[Salute]", "[抱拳]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_confusion, "[Confusion]", "[疑惑]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_eyepalm, "[Eyepalm]", "[捂眼]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_aixinlian, "[LoveFace]", "[爱心脸]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_ye, "[Yeah!]", "[耶]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_em, "[Sweat]", "[em]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_baozha, "[Explode]", "[爆炸]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_xingxingyan, "[StarEyes]", "[星星眼]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_yes_sir, "[YesSir]", "[yesSir]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_baiyan, "[Slight]", "[白眼]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_liekai, "[Split]", "[裂开]")
                , new NewClassicEmojiItemInfo(-1, "", "")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_yun, "[Giddy]", "[晕]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_tianshi, "[Angel]", "[天使]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_xu, "[Shhh]", "[嘘]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_wabikong, "[NosePick]", "[挖鼻孔]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_shengqi, "[Angry]", "[生气]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_nanguo, "[Sad]", "[难过]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_linggan, "[Idea]", "[灵感]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_yanjing, "[Glasses]", "[眼镜]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_weiqu, "[Wronged]", "[委屈]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_jingxi, "[Surprising]", "[惊喜]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_tuhuo, "[SpitFire]", "[吐火]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_ruhua, "[Ruhua]", "[如花]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_touteng, "[Headache]", "[头疼]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_outu, "[Vomit]", "[呕吐]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_666, "[Awesome]", "[666]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_leile, "[Tired]", "[累了]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_kun, "[Sleepy]", "[困]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_shuai, "[Toasted]", "[衰]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_lalianzui, "[Secret]", "[拉链嘴]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_keai, "[Cute]", "[可爱]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_tanqi, "[Sigh]", "[叹气]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_jianshen, "[Fitness]", "[健身]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_tuxue, "[Hematemesis]", "[吐血]")
                , new NewClassicEmojiItemInfo(-1, "", "")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_tanshou, "[Helpless]", "[摊手]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_gongzuo, "[Work]", "[工作]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_hekele, "[Coke]", "[喝可乐]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_fuetou, "[Incapable]", "[扶额头]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_kouzhao, "[Mask]", "[口罩]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_haipa, "[Fear]", "[恐惧]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_ganben, "[Cheers]", "[干杯]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_hecha, "[Tea]", "[喝茶]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_jiaban, "[Overtime]", "[加班]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_exin, "[Nausea]", "[恶心]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_dapenti, "[Sneeze]", "[打喷嚏]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_mojing, "[CoolGuy]", "[墨镜]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_bucuowo, "[GoodJob]", "[不错哦]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_fashou, "[Fever]", "[发烧]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_fangdajing, "[Loupe]", "[放大镜]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_xinsui, "[HeartBroken]", "[心碎]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_huo, "[Fire]", "[火]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_huashu, "[Flower]", "[花束]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_birthday, "[Birthday]", "[生日]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_gift, "[Gift]", "[礼物]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_shui, "[Drops]", "[水]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_xingxing, "[Star]", "[星星]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_taiyang, "[Sun]", "[太阳]")
                , new NewClassicEmojiItemInfo(-1, "", "")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_yibaifen, "[100]", "[一百分]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_wenhao, "[?]", "[问号]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_gantanhao, "[!]", "[感叹号]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_woshou, "[ShakeHands]", "[握手]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_dadianhua, "[Call]", "[打电话]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_jiandaoshou, "[Victory]", "[剪刀手]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_paishou, "[Clapping]", "[拍手]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_bixin, "[Heart]", "[比心]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_ok, "[Ok]", "[ok]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_thumbs_up, "[ThumbsUp]", "[点赞]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_thumbs_down, "[ThumbsDown]", "[踩]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_beg, "[Beg]", "[合掌]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_hands_up, "[HandsUp]", "[举手]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_doge, "[Doge]", "[狗]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_husky, "[Husky]", "[二哈]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_cat, "[Cat]", "[猫]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_shit, "[Shit]", "[便便]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_pig, "[Pig]", "[猪]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_demon, "[Demon]", "[恶魔]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_love, "[Love]", "[爱心]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_stars_eye, "[StarsEye]", "[星星眼uu]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_blink, "[Blink]", "[眨眼]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_dizzy, "[Dizzy]", "[晕uu]")
                , new NewClassicEmojiItemInfo(-1, "", "")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_frighten, "[Frighten]", "[吓]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_like_uu, "[LikeUu]", "[喜欢uu]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_speechless, "[Speechless]", "[无语]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_why, "[Why]", "[问号uu]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_push_glasses, "[PushGlasses]", "[托眼镜]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_angry_uu, "[AngryUu]", "[生气uu]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_shy_uu, "[ShyUu]", "[害羞uu]")
                , new NewClassicEmojiItemInfo(-1, "", "")
        );

        // Builds a smaller panel of 113 entries. The first 96, placeholders included, repeat
        // classicEmotionNewWithUU in the same order; the fifth group keeps 16 of its 23 entries
        // and closes with one placeholder, leaving out Doge, Husky, Cat, Pig, StarsEye, Blink and
        // Dizzy and the whole last group from Frighten to ShyUu. Those omitted codes stay in the
        // alias map, so text that carries them still renders as images although this panel cannot
        // produce them.
        classicEmotionNew = Arrays.asList(new NewClassicEmojiItemInfo(R.drawable.im_emoji_grin, "[Grin]", "[龇牙]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_joyful, "[Joyful]", "[愉快]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_smile, "[Smile]", "[微笑]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_trick, "[Trick]", "[坏笑]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_askance, "[Askance]", "[斜眼看]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_tongue, "[Tongue]", "[调皮]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_chukle, "[Chukle]", "[偷笑]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_bald, "[Bald]", "[秃了]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_happy, "[Happy]", "[开心]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_tension, "[Tension]", "[紧张]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_think, "[Think]", "[思考]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_grimace, "[Grimace]", "[鬼脸]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_facepalm, "[Facepalm]", "[捂脸]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_joy_tears, "[JoyTears]", "[笑哭]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_like, "[Like]", "[喜欢]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_cry, "[Cry]", "[大哭]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_awkward, "[Awkward]", "[尴尬]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_tiptop, "[Tiptop]", "[强]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_sob, "[Sob]", "[哭]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_kiss, "[Kiss]", "[亲亲]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_clap, "[Clap]", "[鼓掌]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_smart, "[Smart]", "[机智]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_congratulate, "[Congratulate]", "[庆祝]")
                , new NewClassicEmojiItemInfo(-1, "", "")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_onlooker, "[Onlooker]", "[吃瓜]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_sneer, "[Sneer]", "[冷笑]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_shy, "[Shy]", "[害羞]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_afraid, "[Afraid]", "[害怕]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_worry, "[worry]", "[担心]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_panic, "[Panic]", "[惊悚]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_surprise, "[Surprise]", "[惊讶]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_pick_eyebrows, "[PickEyebrows]", "[挑眉]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_scowl, "[Scowl]", "[呆]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_bye, "[Bye]", "[再见]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_go_fot_it, "[GoFotIt]", "[加油]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_yawn, "[Yawn]", "[打哈欠]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_salute, "[Salute]", "[抱拳]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_confusion, "[Confusion]", "[疑惑]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_eyepalm, "[Eyepalm]", "[捂眼]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_aixinlian, "[LoveFace]", "[爱心脸]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_ye, "[Yeah!]", "[耶]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_em, "[Sweat]", "[em]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_baozha, "[Explode]", "[爆炸]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_xingxingyan, "[StarEyes]", "[星星眼]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_yes_sir, "[YesSir]", "[yesSir]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_baiyan, "[Slight]", "[白眼]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_liekai, "[Split]", "[裂开]")
                , new NewClassicEmojiItemInfo(-1, "", "")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_yun, "[Giddy]", "[晕]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_tianshi, "[Angel]", "[天使]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_xu, "[Shhh]", "[嘘]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_wabikong, "[NosePick]", "[挖鼻孔]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_shengqi, "[Angry]", "[生气]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_nanguo, "[Sad]", "[难过]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_linggan, "[Idea]", "[灵感]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_yanjing, "[Glasses]", "[眼镜]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_weiqu, "[Wronged]", "[委屈]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_jingxi, "[Surprising]", "[惊喜]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_tuhuo, "[SpitFire]", "[吐火]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_ruhua, "[Ruhua]", "[如花]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_touteng, "[Headache]", "[头疼]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_outu, "[Vomit]", "[呕吐]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_666, "[Awesome]", "[666]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_leile, "[Tired]", "[累了]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_kun, "[Sleepy]", "[困]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_shuai, "[Toasted]", "[衰]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_lalianzui, "[Secret]", "[拉链嘴]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_keai, "[Cute]", "[可爱]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_tanqi, "[Sigh]", "[叹气]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_jianshen, "[Fitness]", "[健身]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_tuxue, "[Hematemesis]", "[吐血]")
                , new NewClassicEmojiItemInfo(-1, "", "")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_tanshou, "[Helpless]", "[摊手]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_gongzuo, "[Work]", "[工作]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_hekele, "[Coke]", "[喝可乐]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_fuetou, "[Incapable]", "[扶额头]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_kouzhao, "[Mask]", "[口罩]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_haipa, "[Fear]", "[恐惧]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_ganben, "[Cheers]", "[干杯]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_hecha, "[Tea]", "[喝茶]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_jiaban, "[Overtime]", "[加班]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_exin, "[Nausea]", "[恶心]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_dapenti, "[Sneeze]", "[打喷嚏]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_mojing, "[CoolGuy]", "[墨镜]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_bucuowo, "[GoodJob]", "[不错哦]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_fashou, "[Fever]", "[发烧]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_fangdajing, "[Loupe]", "[放大镜]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_xinsui, "[HeartBroken]", "[心碎]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_huo, "[Fire]", "[火]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_huashu, "[Flower]", "[花束]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_birthday, "[Birthday]", "[生日]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_gift, "[Gift]", "[礼物]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_shui, "[Drops]", "[水]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_xingxing, "[Star]", "[星星]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_taiyang, "[Sun]", "[太阳]")
                , new NewClassicEmojiItemInfo(-1, "", "")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_yibaifen, "[100]", "[一百分]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_wenhao, "[?]", "[问号]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_gantanhao, "[!]", "[感叹号]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_woshou, "[ShakeHands]", "[握手]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_dadianhua, "[Call]", "[打电话]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_jiandaoshou, "[Victory]", "[剪刀手]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_paishou, "[Clapping]", "[拍手]")
                , new NewClassicEmojiItemInfo(R.drawable.imkit_emoji_bixin, "[Heart]", "[比心]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_ok, "[Ok]", "[ok]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_thumbs_up, "[ThumbsUp]", "[点赞]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_thumbs_down, "[ThumbsDown]", "[踩]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_beg, "[Beg]", "[合掌]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_hands_up, "[HandsUp]", "[举手]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_shit, "[Shit]", "[便便]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_demon, "[Demon]", "[恶魔]")
                , new NewClassicEmojiItemInfo(R.drawable.im_emoji_love, "[Love]", "[爱心]")
                , new NewClassicEmojiItemInfo(-1, "", "")
        );

        // Builds the oldest panel from 52 integer codes instead of drawables and aliases. Its -1
        // entries fall at positions 21, 42 and 52, after runs of 20, 20 and 9 real codes, so this
        // panel groups differently from the two drawable lists. Mixed upper and lower case in the
        // hex literals does not change their values, and none of these codes pass through the
        // alias map or wrapTextEmoji.
        classicEmotion = Arrays.asList(
                new ClassicEmojiItemInfo(0x1F601), new ClassicEmojiItemInfo(0x1F602)
                , new ClassicEmojiItemInfo(0x1F603), new ClassicEmojiItemInfo(0x1F604)
                , new ClassicEmojiItemInfo(0x1F605), new ClassicEmojiItemInfo(0x1F606)
                , new ClassicEmojiItemInfo(0x1F609), new ClassicEmojiItemInfo(0x1F60A)
                , new ClassicEmojiItemInfo(0x1f60B), new ClassicEmojiItemInfo(0x1f60D)
                , new ClassicEmojiItemInfo(0x1F618), new ClassicEmojiItemInfo(0x1F61A)
                , new ClassicEmojiItemInfo(0x1F60F), new ClassicEmojiItemInfo(0x1f623)
                , new ClassicEmojiItemInfo(0x1f625), new ClassicEmojiItemInfo(0x1F62A)
                , new ClassicEmojiItemInfo(0x1F62B), new ClassicEmojiItemInfo(0x1F60C)
                , new ClassicEmojiItemInfo(0x1f61C), new ClassicEmojiItemInfo(0x1F61D)
                , new ClassicEmojiItemInfo(-1), new ClassicEmojiItemInfo(0x1F612)
                , new ClassicEmojiItemInfo(0x1F613), new ClassicEmojiItemInfo(0x1F614)
                , new ClassicEmojiItemInfo(0x1f632), new ClassicEmojiItemInfo(0x1f616)
                , new ClassicEmojiItemInfo(0x1f61E), new ClassicEmojiItemInfo(0x1f624)
                , new ClassicEmojiItemInfo(0x1f622), new ClassicEmojiItemInfo(0x1f62D)
                , new ClassicEmojiItemInfo(0x1f628), new ClassicEmojiItemInfo(0x1f629)
                , new ClassicEmojiItemInfo(0x1f630), new ClassicEmojiItemInfo(0x1f631)
                , new ClassicEmojiItemInfo(0x1f633), new ClassicEmojiItemInfo(0x1f635)
                , new ClassicEmojiItemInfo(0x1f621), new ClassicEmojiItemInfo(0x1f620)
                , new ClassicEmojiItemInfo(0x1f637), new ClassicEmojiItemInfo(0x1f44C)
                , new ClassicEmojiItemInfo(0x1f44D), new ClassicEmojiItemInfo(-1)
                , new ClassicEmojiItemInfo(0x1f64F), new ClassicEmojiItemInfo(0x1f4AA)
                , new ClassicEmojiItemInfo(0x1f47F), new ClassicEmojiItemInfo(0x1f47B)
                , new ClassicEmojiItemInfo(0x1f49D), new ClassicEmojiItemInfo(0x1f381)
                , new ClassicEmojiItemInfo(0x1f382), new ClassicEmojiItemInfo(0x1f388)
                , new ClassicEmojiItemInfo(0x1f4B0), new ClassicEmojiItemInfo(-1)
        );

        // Builds the GIF sticker list: 20 entries, each a bare name, a label string and the group
        // string "youyou". Every label is fetched from I18NStringManager with a null first
        // argument while the class initializes, so each is read once and a later language change
        // does not reach these entries unless the list is rebuilt. Because this runs inside the
        // static initializer, an exception from any lookup fails class initialization, and every
        // later use of EmoUtils then throws NoClassDefFoundError.
        youyouEmotion = Arrays.asList(
                new GifEmotionItemInfo("im_emoji_youyou_thanks", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_thanks), "youyou")
                , new GifEmotionItemInfo("im_emoji_youyou_ok", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_all_right), "youyou")
                , new GifEmotionItemInfo("im_emoji_youyou_smile", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_smile), "youyou")
                , new GifEmotionItemInfo("im_emoji_youyou_dianzan", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_like), "youyou")
                , new GifEmotionItemInfo("im_emoji_youyou_bye", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_bye), "youyou")
                , new GifEmotionItemInfo("im_emoji_youyou_moe", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_acting_cute), "youyou")
                , new GifEmotionItemInfo("im_emoji_youyou_hi", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_hi), "youyou")
                , new GifEmotionItemInfo("im_emoji_youyou_holdon", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_hold_on), "youyou")
                , new GifEmotionItemInfo("im_emoji_youyou_shock", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_shock), "youyou")
                , new GifEmotionItemInfo("im_emoji_youyou_please", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_please), "youyou")
                , new GifEmotionItemInfo("im_emoji_youyou_heihei", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_heyhey), "youyou")
                , new GifEmotionItemInfo("im_emoji_youyou_jiong", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_jiong), "youyou")
                , new GifEmotionItemInfo("im_emoji_youyou_hahaha", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_hahaha), "youyou")
                , new GifEmotionItemInfo("im_emoji_youyou_pu", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_smirking), "youyou")
                , new GifEmotionItemInfo("im_emoji_youyou_weiqu", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_wronged), "youyou")
                , new GifEmotionItemInfo("im_emoji_youyou_cahan", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_sweat), "youyou")
                , new GifEmotionItemInfo("im_emoji_youyou_chu", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_muah), "youyou")
                , new GifEmotionItemInfo("im_emoji_youyou_hug", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_hug), "youyou")
                , new GifEmotionItemInfo("im_emoji_youyou_wua", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_cry), "youyou")
                , new GifEmotionItemInfo("im_emoji_youyou_sign", I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_helpless), "youyou")
        );
    }

    /**
     * Derives a client's own folder under emotionPath, ending in a separator so file names can be
     * appended directly. With clientId abc the result is emotionPath followed by abc and a
     * separator; a null clientId is concatenated as the text null and does not throw.
     */
    public static String getEmotionFolder(String clientId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clientId}, null, changeQuickRedirect, true, 3875, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        return emotionPath + clientId + File.separator;
    }

    /**
     * 获取表情图片(gif)的路径
     * @param name 图片名字
     * @return 全路径
     */
    public static String getEmotionPath(String name, String clientId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, clientId}, null, changeQuickRedirect, true, 3876, new Class[]{String.class, String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // Appends the name and ".gif" to the client folder: name smile with clientId abc gives
        // emotionPath + "abc/smile.gif" where the separator is a slash. The name must come without
        // an extension, or the result ends in a doubled one such as smile.gif.gif.
        return getEmotionFolder(clientId) + name + ".gif";
    }

    /**
     * Uses the same folder as getEmotionPath but appends "_cover.png", so a GIF and its cover
     * differ only in suffix: smile with clientId abc gives emotionPath + "abc/smile_cover.png"
     * with a slash separator.
     */
    public static String getEmotionCoverPath(String name, String clientId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, clientId}, null, changeQuickRedirect, true, 3877, new Class[]{String.class, String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        return getEmotionFolder(clientId) + name + "_cover.png";
    }

    /**
     * The zip lives inside the same folder it is unpacked into and is named after the client:
     * clientId abc gives emotionPath + "abc/abc.zip". needLoadAll, deleteZipEmotion and the
     * two-argument unZipEmotion all locate the archive through this method, so a change to the
     * naming here moves all three together.
     */
    public static String getEmotionZipPath(String clientId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clientId}, null, changeQuickRedirect, true, 3878, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        return getEmotionFolder(clientId) + clientId + ".zip";
    }

    /**
     * 检查表情包是否需要重新获取
     * @return true 需要重新获取（zip 文件不存在），false 不需要重新获取
     */
    public static boolean needLoadAll(String clientId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clientId}, null, changeQuickRedirect, true, 3879, new Class[]{String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the zip's presence is tested; extracted GIFs and covers are not looked at, so a
        // folder that was unpacked and whose zip was later removed by deleteZipEmotion still makes
        // this return true.
        return !new File(getEmotionZipPath(clientId)).exists();
    }

    /**
     * Removes the client's zip through the background runner and reports nothing back when the
     * delete finishes. The parameter serves as the client id for the path. If the runner executes
     * the work later, a needLoadAll call made right afterwards can still see the zip and return
     * false.
     */
    public static void deleteZipEmotion(final String type) {
        if (PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 3882, new Class[]{String.class}).isSupported) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            // Each anonymous Runnable declares its own hook field, and its run passes this and
            // false to PatchProxy, so the scheduled body can be patched apart from the static
            // method that schedules it.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3887, new Class[0]).isSupported) {
                    return;
                }
                // The path is computed inside run from the captured type, not before the hand-off;
                // nothing is checked after FileUtil.deleteFileFromSdcard returns.
                String zipPath = getEmotionZipPath(type);
                FileUtil.deleteFileFromSdcard(zipPath);

            }
        });
    }

    /**
     * Unpacks the client's stored zip, the file at getEmotionZipPath(type), into
     * getEmotionFolder(type), then reports SUCCESS or FAILED to callBack with null for its other
     * two arguments. This method does not delete the zip itself, so needLoadAll is not changed by
     * it. A null callBack is allowed: the unpacking still runs and the status is dropped.
     */
    public static void unZipEmotion(final String type, final ResultCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{type, callBack}, null, changeQuickRedirect, true, 3880, new Class[]{String.class, ResultCallBack.class}).isSupported) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3883, new Class[0]).isSupported) {
                    return;
                }
                // Starts as SUCCESS and becomes FAILED only when FileUtil.unZipFile throws an
                // IOException.
                ResultCallBack.StatusCode result = ResultCallBack.StatusCode.SUCCESS;
                String zipPath = getEmotionZipPath(type);
                File srcFile = new File(zipPath);
                // The extraction target is the client folder, which also holds the zip, so the
                // archive's entries are written beside the archive.
                File desFile = new File(getEmotionFolder(type));
                try {
                    FileUtil.unZipFile(srcFile, desFile);
                } catch (IOException e) {
                    result = ResultCallBack.StatusCode.FAILED;
                    e.printStackTrace();
                }
                // A copy is needed because result is reassigned in the catch block, and the
                // Runnable below may only capture effectively final locals.
                final ResultCallBack.StatusCode finalResult = result;
                // The status is delivered through ThreadUtils.runOnUiThread, so a callback that
                // updates views does not have to switch threads itself.
                ThreadUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3884, new Class[0]).isSupported) {
                            return;
                        }
                        // callBack is checked only here, after the unpacking, which is why a null
                        // callBack still gets the archive extracted.
                        if (callBack != null) {
                            callBack.onResult(finalResult, null, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Unpacks an archive from any path, zipFilePath, into the folder for type, and otherwise
     * mirrors the two-argument version, including the SUCCESS or FAILED status and the
     * null-tolerant callback. It never reads getEmotionZipPath(type), so needLoadAll(type) is
     * unaffected unless zipFilePath is that same path.
     */
    public static void unZipEmotion(final String zipFilePath, final String type, final ResultCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{zipFilePath, type, callBack}, null, changeQuickRedirect, true, 3881, new Class[]{String.class, String.class, ResultCallBack.class}).isSupported) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3885, new Class[0]).isSupported) {
                    return;
                }
                ResultCallBack.StatusCode result = ResultCallBack.StatusCode.SUCCESS;
                // zipFilePath is used as given; like any java.io.File path, a relative one
                // resolves against the process's working directory.
                File srcFile = new File(zipFilePath);
                File desFile = new File(getEmotionFolder(type));
                try {
                    FileUtil.unZipFile(srcFile, desFile);
                } catch (IOException e) {
                    result = ResultCallBack.StatusCode.FAILED;
                    e.printStackTrace();
                }
                final ResultCallBack.StatusCode finalResult = result;
                ThreadUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3886, new Class[0]).isSupported) {
                            return;
                        }
                        if (callBack != null) {
                            callBack.onResult(finalResult, null, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Matches one bracketed token with no bracket inside: "[", any run of characters other than
     * "[" or "]", then "]". In "a[[Smile]]" no match can start at offset 1 because the next
     * character is another "[", so the match is "[Smile]" from 2 to 9 and the final "]" stays
     * text. "[]" matches too, and codes may hold digits or punctuation, as "[?]" and "[Yeah!]" do.
     * The compiled Pattern is shared; each call makes its own Matcher.
     */
    private static Pattern emojiPattern = Pattern.compile("\\[[^\\[\\]]*\\]");

    /**
     * Returns a SpannableStringBuilder copy of text in which each bracketed code that
     * getEmotionRes knows is covered by a ChatEmojiSpan for its drawable. The code characters
     * themselves stay in the text, so copying the result still yields the code, and spans already
     * on text are carried into the copy because the builder is built from the CharSequence itself.
     * Unknown codes, such as "[Hello]", stay plain.
     */
    public static CharSequence wrapTextEmoji(Context context, CharSequence text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, 3871, new Class[]{Context.class, CharSequence.class});
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // Null or empty input comes back unchanged as the same object, so a caller can receive
        // null here rather than a builder.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Matching runs on a plain String while spans go on the builder; both hold the same
        // characters, so offsets found in ss are valid on textBuilder.
        String ss = text.toString();
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(text);
        final Matcher matcher = emojiPattern.matcher(ss);
        // Trace for "hi[Smile]!": the only match starts at 2 and ends at 9, emojiInfo is
        // "[Smile]", getEmotionRes returns the im_emoji_smile id, and a span over offsets 2 to 9
        // draws one image in place of those seven characters.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            L.d("start:" + start + ",end:" + end);
            String emojiInfo = ss.substring(start, end);
            L.d("emojiInfo:" + emojiInfo);
            // The first lookup fills the alias map if it is still empty, so the first call that
            // meets a bracket costs more than later ones.
            int emotionRes = getEmotionRes(emojiInfo);
            L.d("emotionRes:" + emotionRes);
            // getEmotionRes gives 0 for any code that is not a key, and only a positive id gets a
            // span, so user-typed brackets such as "[note]" remain ordinary text.
            if (emotionRes > 0) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted right before or after the code
                // outside the span, so typing next to an emoji does not stretch the image over the
                // new characters.
                textBuilder.setSpan(ChatEmojiSpan.get(context, emotionRes), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The builder is returned even when no span was added, so any non-empty input comes back
        // as a SpannableStringBuilder.
        return textBuilder;
    }

    /**
     * Single write path into classicEmotionMapNew; under HashMap rules a later put with the same
     * key replaces the earlier id, so the last registration of a code wins.
     */
    private static void putClassicEmotionMap(String key, int res) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(res)}, null, changeQuickRedirect, true, 3872, new Class[]{String.class, Integer.TYPE}).isSupported) {
            return;
        }
        classicEmotionMapNew.put(key, res);
    }

    /**
     * Registers every code that getEmotionRes can resolve, most of them under an English and a
     * Chinese alias that point at one drawable. The panel lists in the static initializer are
     * separate data: an emoji that appears in a panel but is not put here could be chosen and sent
     * yet would never be rendered by wrapTextEmoji, so a new emoji needs both places. Its only
     * caller is getEmotionRes, when the map is empty.
     */
    private static void fillClassicEmotionMap() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3873, new Class[0]).isSupported) {
            return;
        }
        // Each block sets res once and puts both aliases against it, so the two spellings cannot
        // point at different drawables. The order of blocks differs from the panel order, Bald
        // before Chukle for instance, and has no effect on lookups.
        int res = R.drawable.im_emoji_grin;
        putClassicEmotionMap("[Grin]", res);
        putClassicEmotionMap("[龇牙]", res);
        res = R.drawable.im_emoji_joyful;
        putClassicEmotionMap("[Joyful]", res);
        putClassicEmotionMap("[愉快]", res);
        res = R.drawable.im_emoji_smile;
        putClassicEmotionMap("[Smile]", res);
        putClassicEmotionMap("[微笑]", res);
        res = R.drawable.im_emoji_trick;
        putClassicEmotionMap("[Trick]", res);
        putClassicEmotionMap("[坏笑]", res);
        res = R.drawable.im_emoji_askance;
        putClassicEmotionMap("[Askance]", res);
        putClassicEmotionMap("[斜眼看]", res);
        res = R.drawable.im_emoji_bald;
        putClassicEmotionMap("[Bald]", res);
        putClassicEmotionMap("[秃了]", res);
        res = R.drawable.im_emoji_chukle;
        putClassicEmotionMap("[Chukle]", res);
        putClassicEmotionMap("[偷笑]", res);
        res = R.drawable.im_emoji_sneer;
        putClassicEmotionMap("[Sneer]", res);
        putClassicEmotionMap("[冷笑]", res);
        res = R.drawable.im_emoji_tongue;
        putClassicEmotionMap("[Tongue]", res);
        putClassicEmotionMap("[调皮]", res);
        res = R.drawable.im_emoji_happy;
        putClassicEmotionMap("[Happy]", res);
        putClassicEmotionMap("[开心]", res);
        res = R.drawable.im_emoji_grimace;
        putClassicEmotionMap("[Grimace]", res);
        putClassicEmotionMap("[鬼脸]", res);
        res = R.drawable.im_emoji_onlooker;
        putClassicEmotionMap("[Onlooker]", res);
        putClassicEmotionMap("[吃瓜]", res);
        res = R.drawable.im_emoji_facepalm;
        putClassicEmotionMap("[Facepalm]", res);
        putClassicEmotionMap("[捂脸]", res);
        res = R.drawable.im_emoji_joy_tears;
        putClassicEmotionMap("[JoyTears]", res);
        putClassicEmotionMap("[笑哭]", res);
        res = R.drawable.im_emoji_tension;
        putClassicEmotionMap("[Tension]", res);
        putClassicEmotionMap("[紧张]", res);
        res = R.drawable.im_emoji_cry;
        putClassicEmotionMap("[Cry]", res);
        putClassicEmotionMap("[大哭]", res);
        res = R.drawable.im_emoji_sob;
        putClassicEmotionMap("[Sob]", res);
        putClassicEmotionMap("[哭]", res);
        res = R.drawable.im_emoji_awkward;
        putClassicEmotionMap("[Awkward]", res);
        putClassicEmotionMap("[尴尬]", res);
        res = R.drawable.im_emoji_tiptop;
        putClassicEmotionMap("[Tiptop]", res);
        putClassicEmotionMap("[强]", res);
        res = R.drawable.im_emoji_think;
        putClassicEmotionMap("[Think]", res);
        putClassicEmotionMap("[思考]", res);

        res = R.drawable.im_emoji_clap;
        putClassicEmotionMap("[Clap]", res);
        putClassicEmotionMap("[鼓掌]", res);
        res = R.drawable.im_emoji_smart;
        putClassicEmotionMap("[Smart]", res);
        putClassicEmotionMap("[机智]", res);
        res = R.drawable.im_emoji_congratulate;
        putClassicEmotionMap("[Congratulate]", res);
        putClassicEmotionMap("[庆祝]", res);
        res = R.drawable.im_emoji_kiss;
        putClassicEmotionMap("[Kiss]", res);
        putClassicEmotionMap("[亲亲]", res);
        res = R.drawable.im_emoji_like;
        putClassicEmotionMap("[Like]", res);
        putClassicEmotionMap("[喜欢]", res);
        res = R.drawable.im_emoji_shy;
        putClassicEmotionMap("[Shy]", res);
        putClassicEmotionMap("[害羞]", res);
        res = R.drawable.im_emoji_afraid;
        putClassicEmotionMap("[Afraid]", res);
        putClassicEmotionMap("[害怕]", res);
        res = R.drawable.im_emoji_worry;
        // The English key is lower-case "[worry]", matching the panel entry exactly; since lookups
        // are case sensitive, "[Worry]" resolves to 0.
        putClassicEmotionMap("[worry]", res);
        putClassicEmotionMap("[担心]", res);
        res = R.drawable.im_emoji_panic;
        putClassicEmotionMap("[Panic]", res);
        putClassicEmotionMap("[惊悚]", res);
        res = R.drawable.im_emoji_surprise;
        putClassicEmotionMap("[Surprise]", res);
        putClassicEmotionMap("[惊讶]", res);
        res = R.drawable.im_emoji_pick_eyebrows;
        putClassicEmotionMap("[PickEyebrows]", res);
        putClassicEmotionMap("[挑眉]", res);
        res = R.drawable.im_emoji_scowl;
        putClassicEmotionMap("[Scowl]", res);
        putClassicEmotionMap("[呆]", res);
        res = R.drawable.im_emoji_bye;
        putClassicEmotionMap("[Bye]", res);
        putClassicEmotionMap("[再见]", res);
        res = R.drawable.im_emoji_go_fot_it;
        putClassicEmotionMap("[GoFotIt]", res);
        putClassicEmotionMap("[加油]", res);
        res = R.drawable.im_emoji_yawn;
        putClassicEmotionMap("[Yawn]", res);
        putClassicEmotionMap("[打哈欠]", res);
        res = R.drawable.im_emoji_salute;
        putClassicEmotionMap("[Salute]", res);
        putClassicEmotionMap("[抱拳]", res);
        res = R.drawable.im_emoji_confusion;
        putClassicEmotionMap("[Confusion]", res);
        putClassicEmotionMap("[疑惑]", res);
        res = R.drawable.im_emoji_eyepalm;
        putClassicEmotionMap("[Eyepalm]", res);
        putClassicEmotionMap("[捂眼]", res);

        // Both "[Ok]" and "[ok]" point to the same drawable; the lower-case form is the second
        // alias the panel lists use.
        res = R.drawable.im_emoji_ok;
        putClassicEmotionMap("[Ok]", res);
        putClassicEmotionMap("[ok]", res);
        res = R.drawable.im_emoji_thumbs_up;
        putClassicEmotionMap("[ThumbsUp]", res);
        putClassicEmotionMap("[点赞]", res);
        res = R.drawable.im_emoji_thumbs_down;
        putClassicEmotionMap("[ThumbsDown]", res);
        putClassicEmotionMap("[踩]", res);
        res = R.drawable.im_emoji_beg;
        putClassicEmotionMap("[Beg]", res);
        putClassicEmotionMap("[合掌]", res);
        res = R.drawable.im_emoji_hands_up;
        putClassicEmotionMap("[HandsUp]", res);
        putClassicEmotionMap("[举手]", res);
        res = R.drawable.im_emoji_doge;
        putClassicEmotionMap("[Doge]", res);
        putClassicEmotionMap("[狗]", res);
        res = R.drawable.im_emoji_husky;
        putClassicEmotionMap("[Husky]", res);
        putClassicEmotionMap("[二哈]", res);
        res = R.drawable.im_emoji_cat;
        putClassicEmotionMap("[Cat]", res);
        putClassicEmotionMap("[猫]", res);
        res = R.drawable.im_emoji_shit;
        putClassicEmotionMap("[Shit]", res);
        putClassicEmotionMap("[便便]", res);
        res = R.drawable.im_emoji_pig;
        putClassicEmotionMap("[Pig]", res);
        putClassicEmotionMap("[猪]", res);
        res = R.drawable.im_emoji_demon;
        putClassicEmotionMap("[Demon]", res);
        putClassicEmotionMap("[恶魔]", res);
        res = R.drawable.im_emoji_love;
        putClassicEmotionMap("[Love]", res);
        putClassicEmotionMap("[爱心]", res);

        // Codes ending in uu are keys of their own: "[星星眼uu]" maps to im_emoji_stars_eye, while
        // "[星星眼]" is put further down with imkit_emoji_xingxingyan, and "[晕uu]" and "[晕]" differ
        // in the same way.
        res = R.drawable.im_emoji_stars_eye;
        putClassicEmotionMap("[StarsEye]", res);
        putClassicEmotionMap("[星星眼uu]", res);
        res = R.drawable.im_emoji_blink;
        putClassicEmotionMap("[Blink]", res);
        putClassicEmotionMap("[眨眼]", res);
        res = R.drawable.im_emoji_dizzy;
        putClassicEmotionMap("[Dizzy]", res);
        putClassicEmotionMap("[晕uu]", res);

        res = R.drawable.im_emoji_frighten;
        putClassicEmotionMap("[Frighten]", res);
        putClassicEmotionMap("[吓]", res);
        res = R.drawable.im_emoji_like_uu;
        putClassicEmotionMap("[LikeUu]", res);
        putClassicEmotionMap("[喜欢uu]", res);
        res = R.drawable.im_emoji_speechless;
        putClassicEmotionMap("[Speechless]", res);
        putClassicEmotionMap("[无语]", res);
        res = R.drawable.im_emoji_why;
        putClassicEmotionMap("[Why]", res);
        putClassicEmotionMap("[问号uu]", res);
        res = R.drawable.im_emoji_push_glasses;
        putClassicEmotionMap("[PushGlasses]", res);
        putClassicEmotionMap("[托眼镜]", res);
        res = R.drawable.im_emoji_angry_uu;
        putClassicEmotionMap("[AngryUu]", res);
        putClassicEmotionMap("[生气uu]", res);
        res = R.drawable.im_emoji_shy_uu;
        putClassicEmotionMap("[ShyUu]", res);
        putClassicEmotionMap("[害羞uu]", res);
        //kit表情
        res = R.drawable.imkit_emoji_aixinlian;
        // The first three kit blocks still put both aliases, Chinese first; "[Sweat]" is the
        // English alias of imkit_emoji_em, whose second panel alias is "[em]".
        putClassicEmotionMap("[爱心脸]", res);
        putClassicEmotionMap("[LoveFace]", res);
        res = R.drawable.imkit_emoji_ye;
        putClassicEmotionMap("[耶]", res);
        putClassicEmotionMap("[Yeah!]", res);
        res = R.drawable.imkit_emoji_em;
        putClassicEmotionMap("[em]", res);
        putClassicEmotionMap("[Sweat]", res);
        // From here on each block puts only the Chinese alias; the English alias for the same
        // drawable, "[Explode]" in this case, is put near the end of the method, so renaming or
        // removing one of these emoji means editing both spots.
        res = R.drawable.imkit_emoji_baozha;
        putClassicEmotionMap("[爆炸]", res);
        res = R.drawable.imkit_emoji_xingxingyan;
        putClassicEmotionMap("[星星眼]", res);
        res = R.drawable.imkit_emoji_yes_sir;
        putClassicEmotionMap("[yesSir]", res);
        res = R.drawable.imkit_emoji_baiyan;
        putClassicEmotionMap("[白眼]", res);
        res = R.drawable.imkit_emoji_liekai;
        putClassicEmotionMap("[裂开]", res);
        res = R.drawable.imkit_emoji_yun;
        putClassicEmotionMap("[晕]", res);
        res = R.drawable.imkit_emoji_tianshi;
        putClassicEmotionMap("[天使]", res);
        res = R.drawable.imkit_emoji_xu;
        putClassicEmotionMap("[嘘]", res);
        res = R.drawable.imkit_emoji_wabikong;
        putClassicEmotionMap("[挖鼻孔]", res);

        res = R.drawable.imkit_emoji_shengqi;
        putClassicEmotionMap("[生气]", res);
        res = R.drawable.imkit_emoji_nanguo;
        putClassicEmotionMap("[难过]", res);
        res = R.drawable.imkit_emoji_linggan;
        putClassicEmotionMap("[灵感]", res);
        res = R.drawable.imkit_emoji_yanjing;
        putClassicEmotionMap("[眼镜]", res);
        res = R.drawable.imkit_emoji_weiqu;
        putClassicEmotionMap("[委屈]", res);
        res = R.drawable.imkit_emoji_jingxi;
        putClassicEmotionMap("[惊喜]", res);
        res = R.drawable.imkit_emoji_tuhuo;
        putClassicEmotionMap("[吐火]", res);
        res = R.drawable.imkit_emoji_ruhua;
        putClassicEmotionMap("[如花]", res);
        res = R.drawable.imkit_emoji_touteng;
        putClassicEmotionMap("[头疼]", res);
        res = R.drawable.imkit_emoji_outu;
        putClassicEmotionMap("[呕吐]", res);
        res = R.drawable.imkit_emoji_666;
        // Digits inside brackets form a code too: the regex match for "[666]" covers all five
        // characters, and the key resolves to imkit_emoji_666.
        putClassicEmotionMap("[666]", res);
        res = R.drawable.imkit_emoji_leile;
        putClassicEmotionMap("[累了]", res);
        res = R.drawable.imkit_emoji_kun;
        putClassicEmotionMap("[困]", res);
        res = R.drawable.imkit_emoji_shuai;
        putClassicEmotionMap("[衰]", res);
        res = R.drawable.imkit_emoji_lalianzui;
        putClassicEmotionMap("[拉链嘴]", res);
        res = R.drawable.imkit_emoji_keai;
        putClassicEmotionMap("[可爱]", res);
        res = R.drawable.imkit_emoji_tanqi;
        putClassicEmotionMap("[叹气]", res);
        res = R.drawable.imkit_emoji_jianshen;
        putClassicEmotionMap("[健身]", res);
        res = R.drawable.imkit_emoji_tuxue;
        putClassicEmotionMap("[吐血]", res);

        res = R.drawable.imkit_emoji_tanshou;
        putClassicEmotionMap("[摊手]", res);
        res = R.drawable.imkit_emoji_gongzuo;
        putClassicEmotionMap("[工作]", res);
        res = R.drawable.imkit_emoji_hekele;
        putClassicEmotionMap("[喝可乐]", res);
        res = R.drawable.imkit_emoji_fuetou;
        putClassicEmotionMap("[扶额头]", res);
        res = R.drawable.imkit_emoji_kouzhao;
        putClassicEmotionMap("[口罩]", res);
        res = R.drawable.imkit_emoji_haipa;
        putClassicEmotionMap("[恐惧]", res);
        res = R.drawable.imkit_emoji_ganben;
        putClassicEmotionMap("[干杯]", res);
        res = R.drawable.imkit_emoji_hecha;
        putClassicEmotionMap("[喝茶]", res);
        res = R.drawable.imkit_emoji_jiaban;
        putClassicEmotionMap("[加班]", res);
        res = R.drawable.imkit_emoji_exin;
        putClassicEmotionMap("[恶心]", res);
        res = R.drawable.imkit_emoji_dapenti;
        putClassicEmotionMap("[打喷嚏]", res);
        res = R.drawable.imkit_emoji_mojing;
        putClassicEmotionMap("[墨镜]", res);
        res = R.drawable.imkit_emoji_bucuowo;
        putClassicEmotionMap("[不错哦]", res);
        res = R.drawable.imkit_emoji_fashou;
        putClassicEmotionMap("[发烧]", res);
        res = R.drawable.imkit_emoji_fangdajing;
        putClassicEmotionMap("[放大镜]", res);
        res = R.drawable.imkit_emoji_xinsui;
        putClassicEmotionMap("[心碎]", res);
        res = R.drawable.imkit_emoji_huo;
        putClassicEmotionMap("[火]", res);
        res = R.drawable.imkit_emoji_huashu;
        putClassicEmotionMap("[花束]", res);
        res = R.drawable.imkit_emoji_birthday;
        putClassicEmotionMap("[生日]", res);
        res = R.drawable.imkit_emoji_gift;
        putClassicEmotionMap("[礼物]", res);
        res = R.drawable.imkit_emoji_shui;
        putClassicEmotionMap("[水]", res);
        res = R.drawable.imkit_emoji_xingxing;
        putClassicEmotionMap("[星星]", res);
        res = R.drawable.imkit_emoji_taiyang;
        putClassicEmotionMap("[太阳]", res);

        res = R.drawable.imkit_emoji_yibaifen;
        putClassicEmotionMap("[一百分]", res);
        res = R.drawable.imkit_emoji_wenhao;
        putClassicEmotionMap("[问号]", res);
        res = R.drawable.imkit_emoji_gantanhao;
        putClassicEmotionMap("[感叹号]", res);
        res = R.drawable.imkit_emoji_woshou;
        putClassicEmotionMap("[握手]", res);
        res = R.drawable.imkit_emoji_dadianhua;
        putClassicEmotionMap("[打电话]", res);
        res = R.drawable.imkit_emoji_jiandaoshou;
        putClassicEmotionMap("[剪刀手]", res);
        res = R.drawable.imkit_emoji_paishou;
        putClassicEmotionMap("[拍手]", res);
        res = R.drawable.imkit_emoji_bixin;
        putClassicEmotionMap("[比心]", res);
        //kit表情的英文名
        putClassicEmotionMap("[Explode]", R.drawable.imkit_emoji_baozha);
        // Continues the English aliases, begun with "[Explode]", for drawables that were put above
        // under Chinese keys only; each call names the drawable directly instead of going through
        // res, so the pairing of an English alias with its Chinese twin rests only on both naming
        // the same constant.
        putClassicEmotionMap("[StarEyes]", R.drawable.imkit_emoji_xingxingyan);
        putClassicEmotionMap("[YesSir]", R.drawable.imkit_emoji_yes_sir);
        putClassicEmotionMap("[Slight]", R.drawable.imkit_emoji_baiyan);
        putClassicEmotionMap("[Split]", R.drawable.imkit_emoji_liekai);
        putClassicEmotionMap("[Giddy]", R.drawable.imkit_emoji_yun);
        putClassicEmotionMap("[Angel]", R.drawable.imkit_emoji_tianshi);
        putClassicEmotionMap("[Shhh]", R.drawable.imkit_emoji_xu);
        putClassicEmotionMap("[NosePick]", R.drawable.imkit_emoji_wabikong);

        putClassicEmotionMap("[Angry]", R.drawable.imkit_emoji_shengqi);
        putClassicEmotionMap("[Sad]", R.drawable.imkit_emoji_nanguo);
        putClassicEmotionMap("[Idea]", R.drawable.imkit_emoji_linggan);
        putClassicEmotionMap("[Glasses]", R.drawable.imkit_emoji_yanjing);
        putClassicEmotionMap("[Wronged]", R.drawable.imkit_emoji_weiqu);
        putClassicEmotionMap("[Surprising]", R.drawable.imkit_emoji_jingxi);
        putClassicEmotionMap("[SpitFire]", R.drawable.imkit_emoji_tuhuo);
        putClassicEmotionMap("[Ruhua]", R.drawable.imkit_emoji_ruhua);
        putClassicEmotionMap("[Headache]", R.drawable.imkit_emoji_touteng);
        putClassicEmotionMap("[Vomit]", R.drawable.imkit_emoji_outu);
        putClassicEmotionMap("[Awesome]", R.drawable.imkit_emoji_666);
        putClassicEmotionMap("[Tired]", R.drawable.imkit_emoji_leile);
        putClassicEmotionMap("[Sleepy]", R.drawable.imkit_emoji_kun);
        putClassicEmotionMap("[Toasted]", R.drawable.imkit_emoji_shuai);
        putClassicEmotionMap("[Secret]", R.drawable.imkit_emoji_lalianzui);
        putClassicEmotionMap("[Cute]", R.drawable.imkit_emoji_keai);
        putClassicEmotionMap("[Sigh]", R.drawable.imkit_emoji_tanqi);
        putClassicEmotionMap("[Fitness]", R.drawable.imkit_emoji_jianshen);
        putClassicEmotionMap("[Hematemesis]", R.drawable.imkit_emoji_tuxue);

        putClassicEmotionMap("[Helpless]", R.drawable.imkit_emoji_tanshou);
        putClassicEmotionMap("[Work]", R.drawable.imkit_emoji_gongzuo);
        putClassicEmotionMap("[Coke]", R.drawable.imkit_emoji_hekele);
        putClassicEmotionMap("[Incapable]", R.drawable.imkit_emoji_fuetou);
        putClassicEmotionMap("[Mask]", R.drawable.imkit_emoji_kouzhao);
        putClassicEmotionMap("[Fear]", R.drawable.imkit_emoji_haipa);
        putClassicEmotionMap("[Cheers]", R.drawable.imkit_emoji_ganben);
        putClassicEmotionMap("[Tea]", R.drawable.imkit_emoji_hecha);
        putClassicEmotionMap("[Overtime]", R.drawable.imkit_emoji_jiaban);
        putClassicEmotionMap("[Nausea]", R.drawable.imkit_emoji_exin);
        putClassicEmotionMap("[Sneeze]", R.drawable.imkit_emoji_dapenti);
        putClassicEmotionMap("[CoolGuy]", R.drawable.imkit_emoji_mojing);
        putClassicEmotionMap("[GoodJob]", R.drawable.imkit_emoji_bucuowo);
        putClassicEmotionMap("[Fever]", R.drawable.imkit_emoji_fashou);
        putClassicEmotionMap("[Loupe]", R.drawable.imkit_emoji_fangdajing);
        putClassicEmotionMap("[HeartBroken]", R.drawable.imkit_emoji_xinsui);
        putClassicEmotionMap("[Fire]", R.drawable.imkit_emoji_huo);
        putClassicEmotionMap("[Flower]", R.drawable.imkit_emoji_huashu);
        putClassicEmotionMap("[Birthday]", R.drawable.imkit_emoji_birthday);
        putClassicEmotionMap("[Gift]", R.drawable.imkit_emoji_gift);
        putClassicEmotionMap("[Drops]", R.drawable.imkit_emoji_shui);
        putClassicEmotionMap("[Star]", R.drawable.imkit_emoji_xingxing);
        putClassicEmotionMap("[Sun]", R.drawable.imkit_emoji_taiyang);

        // Punctuation and digits make codes as well: a message holding "[100]", "[?]" or "[!]"
        // shows these images over the literal text, because the regex accepts any non-bracket
        // characters between the brackets.
        putClassicEmotionMap("[100]", R.drawable.imkit_emoji_yibaifen);
        putClassicEmotionMap("[?]", R.drawable.imkit_emoji_wenhao);
        putClassicEmotionMap("[!]", R.drawable.imkit_emoji_gantanhao);
        putClassicEmotionMap("[ShakeHands]", R.drawable.imkit_emoji_woshou);
        putClassicEmotionMap("[Call]", R.drawable.imkit_emoji_dadianhua);
        putClassicEmotionMap("[Victory]", R.drawable.imkit_emoji_jiandaoshou);
        putClassicEmotionMap("[Clapping]", R.drawable.imkit_emoji_paishou);
        putClassicEmotionMap("[Heart]", R.drawable.imkit_emoji_bixin);

    }

    /**
     * Resolves one exact code, brackets included, to a drawable id and returns 0 when the code is
     * unknown, empty or null, since HashMap.get(null) finds no entry here. wrapTextEmoji relies on
     * 0 meaning no image. "[Smile]" and "[微笑]" give the same im_emoji_smile id, while "Smile"
     * without brackets gives 0.
     */
    public static int getEmotionRes(String sendText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sendText}, null, changeQuickRedirect, true, 3870, new Class[]{String.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        HashMap<String, Integer> map = classicEmotionMapNew;
        // The map is filled on the first call that finds it empty; after that each call is a plain
        // lookup, and the fill would run again only if the map were emptied.
        if (map.size() == 0) {
            fillClassicEmotionMap();
        }
        Integer emotionRes = map.get(sendText);
        // A missing key returns early, since calling intValue on a null Integer would throw a
        // NullPointerException.
        if (emotionRes == null) {
            return 0;
        }
        return emotionRes.intValue();
    }
}
