/*
 * Supplies the small icon and text pieces of settings screens for hosts rules, custom DNS, a
 * relay, proxy input and strategy entries, all from one Function2 whose branch is fixed by the
 * byte given at construction. invoke casts its two arguments to a Composer and a boxed Integer of
 * change flags. Each branch then either draws one fixed icon or text through MaterialIcon.show or
 * Texts.text, or calls skipToGroupEnd. The instance holds no state besides the immutable mode, so
 * it can be invoked any number of times and always draws the same item.
 */
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.DeleteKt;
import androidx.compose.material.icons.filled.DnsKt;
import androidx.compose.material.icons.filled.EditKt;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One class stands in for thirty separate content lambdas by switching on mode. Values 0 to 28
 * each have their own branch. Every other byte, including 29 and any negative value, falls to the
 * default description label.
 */
public final class DnsTextContent implements Function2 {
    /**
     * Set once in the constructor and final, so an instance can never switch to another item.
     */
    public final byte mode;

    public DnsTextContent(byte mode) {
        this.mode = mode;
    }

    // Each mode renders one fixed icon or text label
    @Override
    public final Object invoke(Object o1, Object obj2) {
        // Only modes 17 and 18 read this, as the base for a 16-unit size modifier.
        Modifier.Companion emptyModifier = Modifier.Companion;
        // Every branch returns this same Unit, which is the result a Function2 used as composable
        // content hands back.
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                // The first argument must be a Composer and the second an Integer. Other types
                // make these casts throw ClassCastException, and a null second argument throws
                // NullPointerException when it is unboxed.
                Composer composer = (Composer) o1;
                int intValue = (Integer) obj2;
                // The first argument is true unless the low two flag bits equal exactly 2. For
                // example, flags 2 give false and flags 0 give true; bit 0 is passed separately.
                // When shouldExecute returns false, skipToGroupEnd runs and nothing is drawn anew.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The last value 12 is 4 + 8. Neither a modifier nor a tint is passed (null
                    // and 0L), so both take their defaults; compare mode 6, which passes a tint
                    // and uses 4.
                    MaterialIcon.show(DeleteKt.getDelete(Icons.Filled.INSTANCE), "Очистить hosts", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) o1;
                int intValue2 = (Integer) obj2;
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    // Plain label form used by most modes. Only the string is supplied, and every
                    // other argument is a placeholder. 262142 has bits 1 to 17 set and bit 0
                    // clear, so every slot after the text takes its default, and 6 gives the
                    // string slot's flags.
                    Texts.text("Правила hosts", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer2, 6, 0, 262142);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                Composer composer3 = (Composer) o1;
                int intValue3 = (Integer) obj2;
                if (composer3.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    // Two sample lines, each an address followed by a host name, joined by a
                    // newline so they show as two rows.
                    Texts.text("127.0.0.1 adservice.google.com\n0.0.0.0 telemetry.app.com", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer3, 6, 0, 262142);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 3:
                Composer composer4 = (Composer) o1;
                int intValue4 = (Integer) obj2;
                if (composer4.shouldExecute((intValue4 & 3) != 2, intValue4 & 1)) {
                    // Sample relay address shown as plain text with the same flags as the other
                    // labels.
                    Texts.text("https://relay.example/register", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer4, 6, 0, 262142);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            case 4:
                Composer composer5 = (Composer) o1;
                int intValue5 = (Integer) obj2;
                if (composer5.shouldExecute((intValue5 & 3) != 2, intValue5 & 1)) {
                    Texts.text("Настройки", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer5, 6, 0, 262142);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            case 5:
                Composer composer6 = (Composer) o1;
                int intValue6 = (Integer) obj2;
                if (composer6.shouldExecute((intValue6 & 3) != 2, intValue6 & 1)) {
                    // Label for the field that takes the local proxy as IP and port.
                    Texts.text("IP:Порт локального прокси", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer6, 6, 0, 262142);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            case 6:
                Composer composer7 = (Composer) o1;
                int intValue7 = (Integer) obj2;
                if (composer7.shouldExecute((intValue7 & 3) != 2, intValue7 & 1)) {
                    // A tint is passed here, the theme's primary color read from LocalColorScheme,
                    // so the last value drops to 4 and only the modifier is defaulted.
                    MaterialIcon.show(DnsKt.getDns(Icons.Filled.INSTANCE), "Настройки своего DNS", null, ColorSchemeColors.primary(composer7.consume(ColorSchemeKt.getLocalColorScheme())), composer7, 48, 4);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            case 7:
                Composer composer8 = (Composer) o1;
                int intValue8 = (Integer) obj2;
                if (composer8.shouldExecute((intValue8 & 3) != 2, intValue8 & 1)) {
                    // Same icon, description and primary tint as mode 6, so modes 6 and 7 draw
                    // identical output.
                    MaterialIcon.show(DnsKt.getDns(Icons.Filled.INSTANCE), "Настройки своего DNS", null, ColorSchemeColors.primary(composer8.consume(ColorSchemeKt.getLocalColorScheme())), composer8, 48, 4);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unit;
            case 8:
                Composer composer9 = (Composer) o1;
                int intValue9 = (Integer) obj2;
                if (composer9.shouldExecute((intValue9 & 3) != 2, intValue9 & 1)) {
                    Texts.text("DNS серверы", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer9, 6, 0, 262142);
                } else {
                    composer9.skipToGroupEnd();
                }
                return unit;
            case 9:
                Composer composer10 = (Composer) o1;
                int intValue10 = (Integer) obj2;
                if (composer10.shouldExecute((intValue10 & 3) != 2, intValue10 & 1)) {
                    // Sample input showing that servers may be plain IPs separated by commas or an
                    // https address.
                    Texts.text("1.1.1.1, 8.8.8.8 или https://...", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer10, 6, 0, 262142);
                } else {
                    composer10.skipToGroupEnd();
                }
                return unit;
            case 10:
                Composer composer11 = (Composer) o1;
                int intValue11 = (Integer) obj2;
                if (composer11.shouldExecute((intValue11 & 3) != 2, intValue11 & 1)) {
                    Texts.text("URL реля", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer11, 6, 0, 262142);
                } else {
                    composer11.skipToGroupEnd();
                }
                return unit;
            case 11:
                Composer composer12 = (Composer) o1;
                int intValue12 = (Integer) obj2;
                if (composer12.shouldExecute((intValue12 & 3) != 2, intValue12 & 1)) {
                    Texts.text("Токен", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer12, 6, 0, 262142);
                } else {
                    composer12.skipToGroupEnd();
                }
                return unit;
            case 12:
                Composer composer13 = (Composer) o1;
                int intValue13 = (Integer) obj2;
                if (composer13.shouldExecute((intValue13 & 3) != 2, intValue13 & 1)) {
                    Texts.text("Настройки DNS", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer13, 6, 0, 262142);
                } else {
                    composer13.skipToGroupEnd();
                }
                return unit;
            case 13:
                Composer composer14 = (Composer) o1;
                int intValue14 = (Integer) obj2;
                if (composer14.shouldExecute((intValue14 & 3) != 2, intValue14 & 1)) {
                    // Modes 13, 14 and 15 each label one transport choice: DoH, DoT and UDP.
                    Texts.text("DoH", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer14, 6, 0, 262142);
                } else {
                    composer14.skipToGroupEnd();
                }
                return unit;
            case 14:
                Composer composer15 = (Composer) o1;
                int intValue15 = (Integer) obj2;
                if (composer15.shouldExecute((intValue15 & 3) != 2, intValue15 & 1)) {
                    Texts.text("DoT", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer15, 6, 0, 262142);
                } else {
                    composer15.skipToGroupEnd();
                }
                return unit;
            case 15:
                Composer composer16 = (Composer) o1;
                int intValue16 = (Integer) obj2;
                if (composer16.shouldExecute((intValue16 & 3) != 2, intValue16 & 1)) {
                    Texts.text("UDP", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer16, 6, 0, 262142);
                } else {
                    composer16.skipToGroupEnd();
                }
                return unit;
            case 16:
                Composer composer17 = (Composer) o1;
                int intValue17 = (Integer) obj2;
                if (composer17.shouldExecute((intValue17 & 3) != 2, intValue17 & 1)) {
                    // Label telling the user that UDP servers are entered as IPs separated by
                    // commas.
                    Texts.text("UDP DNS серверы (IP через запятую)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer17, 6, 0, 262142);
                } else {
                    composer17.skipToGroupEnd();
                }
                return unit;
            case 17:
                Composer composer18 = (Composer) o1;
                int intValue18 = (Integer) obj2;
                if (composer18.shouldExecute((intValue18 & 3) != 2, intValue18 & 1)) {
                    // 432 is 48 + 384, covering the description slot and the size modifier's
                    // slot. The last value becomes 8 because a modifier is passed but no tint.
                    MaterialIcon.show(EditKt.getEdit(Icons.Filled.INSTANCE), "Редактировать", ModifierExt.size(emptyModifier, 16.0f), 0L, composer18, 432, 8);
                } else {
                    composer18.skipToGroupEnd();
                }
                return unit;
            case 18:
                Composer composer19 = (Composer) o1;
                int intValue19 = (Integer) obj2;
                if (composer19.shouldExecute((intValue19 & 3) != 2, intValue19 & 1)) {
                    // Same delete icon as mode 0, but here it gets both a size and a tint.
                    ImageVector deleteIcon = DeleteKt.getDelete(Icons.Filled.INSTANCE);
                    // Tinted with the theme's error color and sized 16. Both are passed, so the
                    // last value is 0.
                    long danger = ColorSchemeColors.error(composer19.consume(ColorSchemeKt.getLocalColorScheme()));
                    MaterialIcon.show(deleteIcon, "Удалить", ModifierExt.size(emptyModifier, 16.0f), danger, composer19, 432, 0);
                } else {
                    composer19.skipToGroupEnd();
                }
                return unit;
            case 19:
                Composer composer20 = (Composer) o1;
                int intValue20 = (Integer) obj2;
                if (composer20.shouldExecute((intValue20 & 3) != 2, intValue20 & 1)) {
                    // Modes 19-24 pass TextUnitKt.getSp(11) as the fourth argument. Compared with
                    // the plain labels, 24576 (bits 13-14) is added to the flags and bit 4 (16) is
                    // cleared from 262142, giving 262126.
                    Texts.text("jumbo_fake", null, 0L, TextUnitKt.getSp(11), null, null, 0L, 0L, 0, false, 0, 0, null, composer20, 24582, 0, 262126);
                } else {
                    composer20.skipToGroupEnd();
                }
                return unit;
            case 20:
                Composer composer21 = (Composer) o1;
                int intValue21 = (Integer) obj2;
                if (composer21.shouldExecute((intValue21 & 3) != 2, intValue21 & 1)) {
                    // Like mode 19, this is a small 11-sp label with the same flags. Modes 19 to
                    // 24 differ only in their text.
                    Texts.text("mimic(quic)", null, 0L, TextUnitKt.getSp(11), null, null, 0L, 0L, 0, false, 0, 0, null, composer21, 24582, 0, 262126);
                } else {
                    composer21.skipToGroupEnd();
                }
                return unit;
            case 21:
                Composer composer22 = (Composer) o1;
                int intValue22 = (Integer) obj2;
                if (composer22.shouldExecute((intValue22 & 3) != 2, intValue22 & 1)) {
                    Texts.text("ipopt_shift", null, 0L, TextUnitKt.getSp(11), null, null, 0L, 0L, 0, false, 0, 0, null, composer22, 24582, 0, 262126);
                } else {
                    composer22.skipToGroupEnd();
                }
                return unit;
            case 22:
                Composer composer23 = (Composer) o1;
                int intValue23 = (Integer) obj2;
                if (composer23.shouldExecute((intValue23 & 3) != 2, intValue23 & 1)) {
                    Texts.text("junk(64)", null, 0L, TextUnitKt.getSp(11), null, null, 0L, 0L, 0, false, 0, 0, null, composer23, 24582, 0, 262126);
                } else {
                    composer23.skipToGroupEnd();
                }
                return unit;
            case 23:
                Composer composer24 = (Composer) o1;
                int intValue24 = (Integer) obj2;
                if (composer24.shouldExecute((intValue24 & 3) != 2, intValue24 & 1)) {
                    Texts.text("fake_udp", null, 0L, TextUnitKt.getSp(11), null, null, 0L, 0L, 0, false, 0, 0, null, composer24, 24582, 0, 262126);
                } else {
                    composer24.skipToGroupEnd();
                }
                return unit;
            case 24:
                Composer composer25 = (Composer) o1;
                int intValue25 = (Integer) obj2;
                if (composer25.shouldExecute((intValue25 & 3) != 2, intValue25 & 1)) {
                    Texts.text("sleep(10ms)", null, 0L, TextUnitKt.getSp(11), null, null, 0L, 0L, 0, false, 0, 0, null, composer25, 24582, 0, 262126);
                } else {
                    composer25.skipToGroupEnd();
                }
                return unit;
            case 25:
                Composer composer26 = (Composer) o1;
                int intValue26 = (Integer) obj2;
                if (composer26.shouldExecute((intValue26 & 3) != 2, intValue26 & 1)) {
                    // Label for the strategy formula written in the app's DSL.
                    Texts.text("Формула стратегии (DSL)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer26, 6, 0, 262142);
                } else {
                    composer26.skipToGroupEnd();
                }
                return unit;
            case 26:
                Composer composer27 = (Composer) o1;
                int intValue27 = (Integer) obj2;
                if (composer27.shouldExecute((intValue27 & 3) != 2, intValue27 & 1)) {
                    Texts.text("FakeTTL", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer27, 6, 0, 262142);
                } else {
                    composer27.skipToGroupEnd();
                }
                return unit;
            case 27:
                Composer composer28 = (Composer) o1;
                int intValue28 = (Integer) obj2;
                if (composer28.shouldExecute((intValue28 & 3) != 2, intValue28 & 1)) {
                    // Label for the PreJunk field, whose unit is bytes according to the text.
                    Texts.text("PreJunk (байт)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer28, 6, 0, 262142);
                } else {
                    composer28.skipToGroupEnd();
                }
                return unit;
            case 28:
                Composer composer29 = (Composer) o1;
                int intValue29 = (Integer) obj2;
                if (composer29.shouldExecute((intValue29 & 3) != 2, intValue29 & 1)) {
                    // Label for the strategy name field.
                    Texts.text("Название стратегии", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer29, 6, 0, 262142);
                } else {
                    composer29.skipToGroupEnd();
                }
                return unit;
            default:
                // Reached for mode 29 and for any value outside 0 to 28.
                Composer composer30 = (Composer) o1;
                int intValue30 = (Integer) obj2;
                if (composer30.shouldExecute((intValue30 & 3) != 2, intValue30 & 1)) {
                    // Label for the free-text description of a strategy.
                    Texts.text("Описание (где и как работает)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer30, 6, 0, 262142);
                } else {
                    composer30.skipToGroupEnd();
                }
                return unit;
        }
    }
}
