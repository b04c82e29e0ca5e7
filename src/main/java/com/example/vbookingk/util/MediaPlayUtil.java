/*
 * Plays a short sound chosen by name: a fixed set of names maps to bundled raw resources, which a
 * new MediaPlayer plays once and then releases on completion. Names outside that set fall back to
 * NoticeSoundFileUtil when it reports a file for the name, and otherwise to the system default
 * ringtone for type 2. The lookup runs in two switches: the first turns the name into a small
 * index, and the second turns that index into a resource descriptor. A null or empty name does
 * nothing, and errors in either stage are printed rather than thrown.
 */
package com.example.vbookingk.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.text.TextUtils;

import com.example.vbookingk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaPlayUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns before any lookup when the PatchProxy check reports isSupported; the context is used
     * both to open resources and to fetch the ringtone, so bundled sounds and the ringtone need it
     * to be non-null.
     */
    public static void playMediaV2(String fileName, Context context) {
        if (PatchProxy.proxy(new Object[]{fileName, context}, null, changeQuickRedirect, true, 7681, new Class[]{String.class, Context.class}).isSupported) {
            return;
        }
        // Stays null unless a bundled resource is opened; a null value later selects the fallback
        // paths, so an unknown name and a resource that fails to open both end in a fallback.
        AssetFileDescriptor afd = null;
        // Null and "" skip everything, including the fallback ringtone, so such a call is silent.
        if (!TextUtils.isEmpty(fileName)) {
            try {
                char c;
                // Switching on String.hashCode() narrows the candidates, and each case then
                // confirms the exact name with equals before setting c and breaking; each label is
                // the hashCode of the name tested beneath it, as "1" has hash 49, the code of its
                // single character.
                switch (fileName.hashCode()) {
                    case 49:
                        // When equals fails there is no break, so control falls into the next
                        // case's check and onward; a name that matches none of these checks ends
                        // at default with c = 65535, so a hash collision cannot select the wrong
                        // sound.
                        if (fileName.equals("1")) {
                            // Numeric names get even indexes: "1" to "4" take 6, 8, 10 and 12,
                            // which the second switch pairs with the odd indexes 5 to 11 of B01 to
                            // B04, so "1" plays the same resource as "B01.wav".
                            c = 6;
                            break;
                        }
                    case 50:
                        if (fileName.equals("2")) {
                            c = 8;
                            break;
                        }
                    case 51:
                        if (fileName.equals("3")) {
                            c = 10;
                            break;
                        }
                    case 52:
                        if (fileName.equals("4")) {
                            c = 12;
                            break;
                        }
                    case 53:
                        if (fileName.equals("5")) {
                            c = 14;
                            break;
                        }
                    case 54:
                        if (fileName.equals("6")) {
                            c = 16;
                            break;
                        }
                    case 55:
                        if (fileName.equals("7")) {
                            c = 18;
                            break;
                        }
                    case 56:
                        if (fileName.equals("8")) {
                            c = 20;
                            break;
                        }
                    case 57:
                        if (fileName.equals("9")) {
                            c = 22;
                            break;
                        }
                    // The two-character names "10" to "12" continue the even sequence with 24, 26
                    // and 28, which the second switch pairs with C06 to C08.
                    case 1567:
                        if (fileName.equals("10")) {
                            c = 24;
                            break;
                        }
                    case 1568:
                        if (fileName.equals("11")) {
                            c = 26;
                            break;
                        }
                    case 1569:
                        if (fileName.equals("12")) {
                            c = 28;
                            break;
                        }
                    // N01 to N05 take indexes 0 to 4, each with its own resource and no numeric
                    // alias.
                    case 1926750029:
                        if (fileName.equals("N01.wav")) {
                            c = 0;
                            break;
                        }
                    case 1927673550:
                        if (fileName.equals("N02.wav")) {
                            c = 1;
                            break;
                        }
                    case 1928597071:
                        if (fileName.equals("N03.wav")) {
                            c = 2;
                            break;
                        }
                    case 1929520592:
                        if (fileName.equals("N04.wav")) {
                            c = 3;
                            break;
                        }
                    case 1930444113:
                        if (fileName.equals("N05.wav")) {
                            c = 4;
                            break;
                        }
                    // Y01 to Y03 take the last indexes, 49 to 51, although their cases come ahead
                    // of the B, T, D and C names; the order of cases does not change the result,
                    // because each exact match ends with its own break.
                    case -1195611368:
                        if (fileName.equals("Y01.wav")) {
                            c = 49;
                            break;
                        }
                    case -1194687847:
                        if (fileName.equals("Y02.wav")) {
                            c = 50;
                            break;
                        }
                    case -1193764326:
                        if (fileName.equals("Y03.wav")) {
                            c = 51;
                            break;
                        }
                    // B01 to B04 take the odd indexes 5, 7, 9 and 11, interleaved with the numeric
                    // aliases "1" to "4".
                    case -133359551:
                        if (fileName.equals("B01.wav")) {
                            c = 5;
                            break;
                        }
                    case -132436030:
                        if (fileName.equals("B02.wav")) {
                            c = 7;
                            break;
                        }
                    case -131512509:
                        if (fileName.equals("B03.wav")) {
                            c = 9;
                            break;
                        }
                    case -130588988:
                        if (fileName.equals("B04.wav")) {
                            c = 11;
                            break;
                        }
                    // T01 to T07 take indexes 42 to 48.
                    case -1338162477:
                        if (fileName.equals("T01.wav")) {
                            c = 42;
                            break;
                        }
                    case -1337238956:
                        if (fileName.equals("T02.wav")) {
                            c = 43;
                            break;
                        }
                    case -1336315435:
                        if (fileName.equals("T03.wav")) {
                            c = 44;
                            break;
                        }
                    case -1335391914:
                        if (fileName.equals("T04.wav")) {
                            c = 45;
                            break;
                        }
                    case -1334468393:
                        if (fileName.equals("T05.wav")) {
                            c = 46;
                            break;
                        }
                    case -1333544872:
                        if (fileName.equals("T06.wav")) {
                            c = 47;
                            break;
                        }
                    case -1332621351:
                        if (fileName.equals("T07.wav")) {
                            c = 48;
                            break;
                        }
                    // D01 to D09 take 29 to 37; D10 to D13 further down continue with 38 to 41.
                    case 1641647811:
                        if (fileName.equals("D01.wav")) {
                            c = 29;
                            break;
                        }
                    case 1642571332:
                        if (fileName.equals("D02.wav")) {
                            c = 30;
                            break;
                        }
                    case 1643494853:
                        if (fileName.equals("D03.wav")) {
                            c = 31;
                            break;
                        }
                    case 1644418374:
                        if (fileName.equals("D04.wav")) {
                            c = 32;
                            break;
                        }
                    case 1645341895:
                        if (fileName.equals("D05.wav")) {
                            c = 33;
                            break;
                        }
                    case 1646265416:
                        if (fileName.equals("D06.wav")) {
                            c = 34;
                            break;
                        }
                    case 1647188937:
                        if (fileName.equals("D07.wav")) {
                            c = 35;
                            break;
                        }
                    case 1648112458:
                        if (fileName.equals("D08.wav")) {
                            c = 36;
                            break;
                        }
                    case 1649035979:
                        if (fileName.equals("D09.wav")) {
                            c = 37;
                            break;
                        }
                    // C01 to C08 take the odd indexes 13 to 27, paired with the numeric aliases
                    // "5" to "12" on the even indexes 14 to 28.
                    case 754144130:
                        if (fileName.equals("C01.wav")) {
                            c = 13;
                            break;
                        }
                    case 755067651:
                        if (fileName.equals("C02.wav")) {
                            c = 15;
                            break;
                        }
                    case 755991172:
                        if (fileName.equals("C03.wav")) {
                            c = 17;
                            break;
                        }
                    case 756914693:
                        if (fileName.equals("C04.wav")) {
                            c = 19;
                            break;
                        }
                    case 757838214:
                        if (fileName.equals("C05.wav")) {
                            c = 21;
                            break;
                        }
                    case 758761735:
                        if (fileName.equals("C06.wav")) {
                            c = 23;
                            break;
                        }
                    case 759685256:
                        if (fileName.equals("C07.wav")) {
                            c = 25;
                            break;
                        }
                    case 760608777:
                        if (fileName.equals("C08.wav")) {
                            c = 27;
                            break;
                        }
                    case 1669353441:
                        if (fileName.equals("D10.wav")) {
                            c = 38;
                            break;
                        }
                    case 1670276962:
                        if (fileName.equals("D11.wav")) {
                            c = 39;
                            break;
                        }
                    case 1671200483:
                        if (fileName.equals("D12.wav")) {
                            c = 40;
                            break;
                        }
                    case 1672124004:
                        if (fileName.equals("D13.wav")) {
                            c = 41;
                            break;
                        }
                    // 65535 is the largest char value and matches no case of the second switch, so
                    // afd stays null and playback falls back.
                    default:
                        c = 65535;
                        break;
                }
                // Maps each index to one raw resource; if openRawResourceFd throws, the catch
                // below prints the error and afd stays null.
                switch (c) {
                    case 0:
                        afd = context.getResources().openRawResourceFd(R.raw.n01);
                        break;
                    case 1:
                        afd = context.getResources().openRawResourceFd(R.raw.n02);
                        break;
                    case 2:
                        afd = context.getResources().openRawResourceFd(R.raw.n03);
                        break;
                    case 3:
                        afd = context.getResources().openRawResourceFd(R.raw.n04);
                        break;
                    case 4:
                        afd = context.getResources().openRawResourceFd(R.raw.n05);
                        break;
                    // Paired labels share one resource: 5 (from "B01.wav") and 6 (from "1") both
                    // open b01, and the same pairing runs through 27 and 28, which both open c08.
                    case 5:
                    case 6:
                        afd = context.getResources().openRawResourceFd(R.raw.b01);
                        break;
                    case 7:
                    case 8:
                        afd = context.getResources().openRawResourceFd(R.raw.b02);
                        break;
                    case 9:
                    case 10:
                        afd = context.getResources().openRawResourceFd(R.raw.b03);
                        break;
                    case 11:
                    case 12:
                        afd = context.getResources().openRawResourceFd(R.raw.b04);
                        break;
                    case 13:
                    case 14:
                        afd = context.getResources().openRawResourceFd(R.raw.c01);
                        break;
                    case 15:
                    case 16:
                        afd = context.getResources().openRawResourceFd(R.raw.c02);
                        break;
                    case 17:
                    case 18:
                        afd = context.getResources().openRawResourceFd(R.raw.c03);
                        break;
                    case 19:
                    case 20:
                        afd = context.getResources().openRawResourceFd(R.raw.c04);
                        break;
                    case 21:
                    case 22:
                        afd = context.getResources().openRawResourceFd(R.raw.c05);
                        break;
                    case 23:
                    case 24:
                        afd = context.getResources().openRawResourceFd(R.raw.c06);
                        break;
                    case 25:
                    case 26:
                        afd = context.getResources().openRawResourceFd(R.raw.c07);
                        break;
                    case 27:
                    case 28:
                        afd = context.getResources().openRawResourceFd(R.raw.c08);
                        break;
                    // From 29 on, every index opens its own resource: D01 to D13, then T01 to T07,
                    // then Y01 to Y03.
                    case 29:
                        afd = context.getResources().openRawResourceFd(R.raw.d01);
                        break;
                    case 30:
                        afd = context.getResources().openRawResourceFd(R.raw.d02);
                        break;
                    case 31:
                        afd = context.getResources().openRawResourceFd(R.raw.d03);
                        break;
                    case 32:
                        afd = context.getResources().openRawResourceFd(R.raw.d04);
                        break;
                    case 33:
                        afd = context.getResources().openRawResourceFd(R.raw.d05);
                        break;
                    case 34:
                        afd = context.getResources().openRawResourceFd(R.raw.d06);
                        break;
                    case 35:
                        afd = context.getResources().openRawResourceFd(R.raw.d07);
                        break;
                    case 36:
                        afd = context.getResources().openRawResourceFd(R.raw.d08);
                        break;
                    case 37:
                        afd = context.getResources().openRawResourceFd(R.raw.d09);
                        break;
                    case 38:
                        afd = context.getResources().openRawResourceFd(R.raw.d10);
                        break;
                    case 39:
                        afd = context.getResources().openRawResourceFd(R.raw.d11);
                        break;
                    case 40:
                        afd = context.getResources().openRawResourceFd(R.raw.d12);
                        break;
                    case 41:
                        afd = context.getResources().openRawResourceFd(R.raw.d13);
                        break;
                    case 42:
                        afd = context.getResources().openRawResourceFd(R.raw.t01);
                        break;
                    case 43:
                        afd = context.getResources().openRawResourceFd(R.raw.t02);
                        break;
                    case 44:
                        afd = context.getResources().openRawResourceFd(R.raw.t03);
                        break;
                    case 45:
                        afd = context.getResources().openRawResourceFd(R.raw.t04);
                        break;
                    case 46:
                        afd = context.getResources().openRawResourceFd(R.raw.t05);
                        break;
                    case 47:
                        afd = context.getResources().openRawResourceFd(R.raw.t06);
                        break;
                    case 48:
                        afd = context.getResources().openRawResourceFd(R.raw.t07);
                        break;
                    case 49:
                        afd = context.getResources().openRawResourceFd(R.raw.y01);
                        break;
                    case 50:
                        afd = context.getResources().openRawResourceFd(R.raw.y02);
                        break;
                    case 51:
                        afd = context.getResources().openRawResourceFd(R.raw.y03);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Three outcomes, tried in order: a bundled descriptor is played directly, otherwise
            // NoticeSoundFileUtil plays a file it reports for the name, otherwise the default
            // ringtone sounds.
            try {
                if (afd != null) {
                    MediaPlayer player = new MediaPlayer();
                    try {
                        // The descriptor's offset and length select the sound within the opened
                        // resource; the finally closes afd whether or not setDataSource throws.
                        player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    } finally {
                        afd.close();
                    }
                    // prepare() runs synchronously, so start() can follow directly; if it throws,
                    // the outer catch prints the error and no fallback is tried.
                    player.prepare();
                    // The class keeps no reference to the player, so this listener's release call
                    // is what frees it once the sound finishes.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 7682, new Class[]{MediaPlayer.class}).isSupported) {
                                return;
                            }
                            mp.release();
                        }
                    });
                    // start() returns at once, and playback continues after playMediaV2 has
                    // returned.
                    player.start();
                } else if (NoticeSoundFileUtil.isHasFile(fileName)) {
                    NoticeSoundFileUtil.play(fileName);
                } else {
                    // Last resort for names with neither a bundled resource nor a
                    // NoticeSoundFileUtil file: the ringtone behind the default URI for type 2 is
                    // played once.
                    Ringtone rt = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(2));
                    rt.play();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
