package unnamed;

/**
 * A single lambda class shared by many call sites. mode selects which fixed label or icon is
 * drawn.
 */
public final class DnsTextContent implements SuspendFunction2 {
    public final byte mode;

    public DnsTextContent(byte mode) {
        this.mode = mode;
    }

    // Each mode renders one fixed icon or text label
    @Override
    public final Object invoke(Object o1, Object obj2) {
        // Every branch casts o1 to Composer and obj2 to Integer. Any other types throw
        // ClassCastException.
        byte mode = this.mode;
        EmptyModifier emptyModifier = EmptyModifier.a;
        KotlinUnit unit = KotlinUnit.a;
        switch (mode) {
            case 0:
                Composer composer = (Composer) o1;
                int intValue = (Integer) obj2;
                // Drawing is skipped only when bits 0-1 read exactly 2. The values 0, 1 and 3 all
                // draw.
                if (composer.Q(intValue & 1, (intValue & 3) != 2)) {
                    // 48 sets both bits of the description slot. With a last value of 12, neither
                    // a modifier nor a tint is passed.
                    Icon2.a(CoroutineScopes.x(), "Очистить hosts", null, 0L, composer, 48, 12);
                } else {
                    composer.T();
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) o1;
                int intValue2 = (Integer) obj2;
                if (composer2.Q(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // 6 sets both bits of the text slot. 262142 is 0x3FFFE, with bits 1-17 set and
                    // bit 0 clear; every plain label in this class uses this same pair.
                    TextComponents.b("Правила hosts", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer2, 6, 0, 262142);
                } else {
                    composer2.T();
                }
                return unit;
            case 2:
                Composer composer3 = (Composer) o1;
                int intValue3 = (Integer) obj2;
                if (composer3.Q(intValue3 & 1, (intValue3 & 3) != 2)) {
                    // Two sample hosts lines separated by a newline, shown as a single text.
                    TextComponents.b("127.0.0.1 adservice.google.com\n0.0.0.0 telemetry.app.com", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer3, 6, 0, 262142);
                } else {
                    composer3.T();
                }
                return unit;
            case 3:
                Composer composer4 = (Composer) o1;
                int intValue4 = (Integer) obj2;
                if (composer4.Q(intValue4 & 1, (intValue4 & 3) != 2)) {
                    TextComponents.b("https://relay.example/register", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer4, 6, 0, 262142);
                } else {
                    composer4.T();
                }
                return unit;
            case 4:
                Composer composer5 = (Composer) o1;
                int intValue5 = (Integer) obj2;
                if (composer5.Q(intValue5 & 1, (intValue5 & 3) != 2)) {
                    TextComponents.b("Настройки", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer5, 6, 0, 262142);
                } else {
                    composer5.T();
                }
                return unit;
            case 5:
                Composer composer6 = (Composer) o1;
                int intValue6 = (Integer) obj2;
                if (composer6.Q(intValue6 & 1, (intValue6 & 3) != 2)) {
                    TextComponents.b("IP:Порт локального прокси", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer6, 6, 0, 262142);
                } else {
                    composer6.T();
                }
                return unit;
            case 6:
                Composer composer7 = (Composer) o1;
                int intValue7 = (Integer) obj2;
                if (composer7.Q(intValue7 & 1, (intValue7 & 3) != 2)) {
                    // Modes 6 and 7 draw the same icon with the same theme tint. Their last value
                    // is 4 because a tint is passed while the modifier is left out.
                    Icon2.a(DnsStringSource.C(), "Настройки своего DNS", null, ((ResourceColorValue) composer7.j(LocalThemeColors.a)).a, composer7, 48, 4);
                } else {
                    composer7.T();
                }
                return unit;
            case 7:
                Composer composer8 = (Composer) o1;
                int intValue8 = (Integer) obj2;
                if (composer8.Q(intValue8 & 1, (intValue8 & 3) != 2)) {
                    Icon2.a(DnsStringSource.C(), "Настройки своего DNS", null, ((ResourceColorValue) composer8.j(LocalThemeColors.a)).a, composer8, 48, 4);
                } else {
                    composer8.T();
                }
                return unit;
            case 8:
                Composer composer9 = (Composer) o1;
                int intValue9 = (Integer) obj2;
                if (composer9.Q(intValue9 & 1, (intValue9 & 3) != 2)) {
                    TextComponents.b("DNS серверы", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer9, 6, 0, 262142);
                } else {
                    composer9.T();
                }
                return unit;
            case 9:
                Composer composer10 = (Composer) o1;
                int intValue10 = (Integer) obj2;
                if (composer10.Q(intValue10 & 1, (intValue10 & 3) != 2)) {
                    TextComponents.b("1.1.1.1, 8.8.8.8 или https://...", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer10, 6, 0, 262142);
                } else {
                    composer10.T();
                }
                return unit;
            case 10:
                Composer composer11 = (Composer) o1;
                int intValue11 = (Integer) obj2;
                if (composer11.Q(intValue11 & 1, (intValue11 & 3) != 2)) {
                    TextComponents.b("URL реля", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer11, 6, 0, 262142);
                } else {
                    composer11.T();
                }
                return unit;
            case 11:
                Composer composer12 = (Composer) o1;
                int intValue12 = (Integer) obj2;
                if (composer12.Q(intValue12 & 1, (intValue12 & 3) != 2)) {
                    TextComponents.b("Токен", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer12, 6, 0, 262142);
                } else {
                    composer12.T();
                }
                return unit;
            case 12:
                Composer composer13 = (Composer) o1;
                int intValue13 = (Integer) obj2;
                if (composer13.Q(intValue13 & 1, (intValue13 & 3) != 2)) {
                    TextComponents.b("Настройки DNS", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer13, 6, 0, 262142);
                } else {
                    composer13.T();
                }
                return unit;
            case 13:
                Composer composer14 = (Composer) o1;
                int intValue14 = (Integer) obj2;
                if (composer14.Q(intValue14 & 1, (intValue14 & 3) != 2)) {
                    TextComponents.b("DoH", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer14, 6, 0, 262142);
                } else {
                    composer14.T();
                }
                return unit;
            case 14:
                Composer composer15 = (Composer) o1;
                int intValue15 = (Integer) obj2;
                if (composer15.Q(intValue15 & 1, (intValue15 & 3) != 2)) {
                    TextComponents.b("DoT", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer15, 6, 0, 262142);
                } else {
                    composer15.T();
                }
                return unit;
            case 15:
                Composer composer16 = (Composer) o1;
                int intValue16 = (Integer) obj2;
                if (composer16.Q(intValue16 & 1, (intValue16 & 3) != 2)) {
                    TextComponents.b("UDP", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer16, 6, 0, 262142);
                } else {
                    composer16.T();
                }
                return unit;
            case 16:
                Composer composer17 = (Composer) o1;
                int intValue17 = (Integer) obj2;
                if (composer17.Q(intValue17 & 1, (intValue17 & 3) != 2)) {
                    TextComponents.b("UDP DNS серверы (IP через запятую)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer17, 6, 0, 262142);
                } else {
                    composer17.T();
                }
                return unit;
            case 17:
                Composer composer18 = (Composer) o1;
                int intValue18 = (Integer) obj2;
                if (composer18.Q(intValue18 & 1, (intValue18 & 3) != 2)) {
                    // 432 is 48 + 384, covering the description slot and the padded modifier's
                    // slot. The last value becomes 8 because a modifier is passed but no tint.
                    Icon2.a(UiHelpers.x(), "Редактировать", PaddingExt.j(emptyModifier, 16.0f), 0L, composer18, 432, 8);
                } else {
                    composer18.T();
                }
                return unit;
            case 18:
                Composer composer19 = (Composer) o1;
                int intValue19 = (Integer) obj2;
                if (composer19.Q(intValue19 & 1, (intValue19 & 3) != 2)) {
                    ImageVector imageVectorX = CoroutineScopes.x();
                    // Tinted with the theme's w color and padded by 16. Both are passed, so the
                    // last value is 0.
                    long j = ((ResourceColorValue) composer19.j(LocalThemeColors.a)).w;
                    Icon2.a(imageVectorX, "Удалить", PaddingExt.j(emptyModifier, 16.0f), j, composer19, 432, 0);
                } else {
                    composer19.T();
                }
                return unit;
            case 19:
                Composer composer20 = (Composer) o1;
                int intValue20 = (Integer) obj2;
                if (composer20.Q(intValue20 & 1, (intValue20 & 3) != 2)) {
                    // Modes 19-24 pass AnimationSpecs.f(11) as the fourth argument. Compared with
                    // the plain labels, 24576 (bits 13-14) is added to the flags and bit 4 (16) is
                    // cleared from 262142, giving 262126.
                    TextComponents.b("jumbo_fake", null, 0L, AnimationSpecs.f(11), null, null, 0L, 0L, 0, false, 0, 0, null, composer20, 24582, 0, 262126);
                } else {
                    composer20.T();
                }
                return unit;
            case 20:
                Composer composer21 = (Composer) o1;
                int intValue21 = (Integer) obj2;
                if (composer21.Q(intValue21 & 1, (intValue21 & 3) != 2)) {
                    TextComponents.b("mimic(quic)", null, 0L, AnimationSpecs.f(11), null, null, 0L, 0L, 0, false, 0, 0, null, composer21, 24582, 0, 262126);
                } else {
                    composer21.T();
                }
                return unit;
            case 21:
                Composer composer22 = (Composer) o1;
                int intValue22 = (Integer) obj2;
                if (composer22.Q(intValue22 & 1, (intValue22 & 3) != 2)) {
                    TextComponents.b("ipopt_shift", null, 0L, AnimationSpecs.f(11), null, null, 0L, 0L, 0, false, 0, 0, null, composer22, 24582, 0, 262126);
                } else {
                    composer22.T();
                }
                return unit;
            case 22:
                Composer composer23 = (Composer) o1;
                int intValue23 = (Integer) obj2;
                if (composer23.Q(intValue23 & 1, (intValue23 & 3) != 2)) {
                    TextComponents.b("junk(64)", null, 0L, AnimationSpecs.f(11), null, null, 0L, 0L, 0, false, 0, 0, null, composer23, 24582, 0, 262126);
                } else {
                    composer23.T();
                }
                return unit;
            case 23:
                Composer composer24 = (Composer) o1;
                int intValue24 = (Integer) obj2;
                if (composer24.Q(intValue24 & 1, (intValue24 & 3) != 2)) {
                    TextComponents.b("fake_udp", null, 0L, AnimationSpecs.f(11), null, null, 0L, 0L, 0, false, 0, 0, null, composer24, 24582, 0, 262126);
                } else {
                    composer24.T();
                }
                return unit;
            case 24:
                Composer composer25 = (Composer) o1;
                int intValue25 = (Integer) obj2;
                if (composer25.Q(intValue25 & 1, (intValue25 & 3) != 2)) {
                    TextComponents.b("sleep(10ms)", null, 0L, AnimationSpecs.f(11), null, null, 0L, 0L, 0, false, 0, 0, null, composer25, 24582, 0, 262126);
                } else {
                    composer25.T();
                }
                return unit;
            case 25:
                Composer composer26 = (Composer) o1;
                int intValue26 = (Integer) obj2;
                if (composer26.Q(intValue26 & 1, (intValue26 & 3) != 2)) {
                    TextComponents.b("Формула стратегии (DSL)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer26, 6, 0, 262142);
                } else {
                    composer26.T();
                }
                return unit;
            case 26:
                Composer composer27 = (Composer) o1;
                int intValue27 = (Integer) obj2;
                if (composer27.Q(intValue27 & 1, (intValue27 & 3) != 2)) {
                    TextComponents.b("FakeTTL", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer27, 6, 0, 262142);
                } else {
                    composer27.T();
                }
                return unit;
            case 27:
                Composer composer28 = (Composer) o1;
                int intValue28 = (Integer) obj2;
                if (composer28.Q(intValue28 & 1, (intValue28 & 3) != 2)) {
                    TextComponents.b("PreJunk (байт)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer28, 6, 0, 262142);
                } else {
                    composer28.T();
                }
                return unit;
            case 28:
                Composer composer29 = (Composer) o1;
                int intValue29 = (Integer) obj2;
                if (composer29.Q(intValue29 & 1, (intValue29 & 3) != 2)) {
                    TextComponents.b("Название стратегии", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer29, 6, 0, 262142);
                } else {
                    composer29.T();
                }
                return unit;
            // Reached for mode 29 and any value not listed above, including negative bytes.
            default:
                Composer composer30 = (Composer) o1;
                int intValue30 = (Integer) obj2;
                if (composer30.Q(intValue30 & 1, (intValue30 & 3) != 2)) {
                    TextComponents.b("Описание (где и как работает)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer30, 6, 0, 262142);
                } else {
                    composer30.T();
                }
                return unit;
        }
    }
}
