/*
 * Supplies the bodies of small composable lambdas. Each instance is fixed to one kind and is
 * invoked by Compose with a Composer and an int of change flags, and every branch returns Unit. A
 * switch on kind picks what to emit: a filled Material icon, a text label, a bold title row ending
 * in a badge, or a folder-open icon that is built on first use and kept in IconCache. Every branch
 * first asks the composer whether its group must run, and otherwise skips to the group end so that
 * content from an earlier pass stays in place. Because kind never changes after construction, one
 * instance always draws the same entry.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.AddKt;
import androidx.compose.material.icons.filled.BugReportKt;
import androidx.compose.material.icons.filled.ClearKt;
import androidx.compose.material.icons.filled.ContentCopyKt;
import androidx.compose.material.icons.filled.ContentPasteKt;
import androidx.compose.material.icons.filled.CreateKt;
import androidx.compose.material.icons.filled.FileOpenKt;
import androidx.compose.material.icons.filled.InfoKt;
import androidx.compose.material.icons.filled.LinkKt;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.material.icons.filled.SettingsKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.VectorKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable content for menu entries, icons and labels, selected by {@code kind}.
 */
public final class MenuEntryLambda implements Function2 {
    /**
     * Set once in the constructor. Values 0 to 28 select a case by number. Every other byte value
     * falls through to the default folder-open icon, and that includes negative values, because
     * byte is signed.
     */
    public final byte kind;

    /**
     * The kind is stored as given, with no range check, so a value outside 0 to 28 only shows up
     * later as the default branch.
     */
    public MenuEntryLambda(byte kind) {
        this.kind = kind;
    }

    /**
     * Casts its two arguments itself. The composer must be a Composer and the flags a non-null
     * Integer, otherwise the cast or the unboxing throws before anything is emitted. Each branch
     * returns the same Unit instance.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        // The empty modifier. It is the base for the size-20 icons in cases 0 and 6 and for the
        // row in case 7, while every other branch passes null as its modifier.
        Modifier.Companion modifier = Modifier.Companion;
        Unit unit = Unit.INSTANCE;
        // Never reassigned, so for flags whose low two bits are 2 every branch hands shouldExecute
        // false as its first argument. All twenty-nine cases and the default read this one local.
        boolean defaultFlag = false;
        // Each case ends in its own return of unit, so control never falls from one case into the
        // next, and any kind without a case of its own reaches default.
        switch (kind) {
            case 0:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    // The low two bits of flags decide the first argument: any value but 2 passes
                    // true, so 6 (6 & 3 = 2) passes false and 7 (7 & 3 = 3) passes true. Bit 0
                    // goes in separately. When shouldExecute is false the group is skipped and the
                    // content emitted earlier is kept.
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // No content description is passed, and the icon gets a size of 20
                        // from the shared empty modifier.
                        MaterialIcon.show(AddKt.getAdd(Icons.Filled.INSTANCE), null, ModifierExt
                                .size(modifier, 20.0f), 0L, composer1, 0x1b0, 8);
                    } else {
                        // Skipping jumps over this group's recorded content without running the
                        // body. Every branch has this same else arm, so only the emitting part
                        // differs between kinds.
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // A Clear icon with a content description and a null modifier, unlike the
                        // size-20 icons of cases 0 and 6. It passes the masks 0x30 and 0xc rather
                        // than 0x1b0 and 8.
                        MaterialIcon.show(ClearKt.getClear(Icons.Filled.INSTANCE), "\u041e\u0447\u0438\u0441\u0442\u0438\u0442\u044c", null, 0L, composer1, 0x30, 0xc);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // Cases 2 to 5 share this form: a short label at 12 sp with a null
                        // modifier, the remaining style arguments passed as null, 0L, 0 or false,
                        // and the masks 0x6006, 0 and 0x3ffee. Only the label string differs
                        // between the four.
                        Texts.text("\u0412\u0441\u0435", null, 0L, TextUnitKt.getSp(12), null, null, 0L, 0L, 0, false, 0, 0, null, composer1, 0x6006, 0, 0x3ffee);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // Same 12 sp label form as case 2, with a different string.
                        Texts.text("\u042f\u0434\u0440\u043e / VPN", null, 0L, TextUnitKt.getSp(12), null, null, 0L, 0L, 0, false, 0, 0, null, composer1, 0x6006, 0, 0x3ffee);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // Same 12 sp label form as case 2; the string includes the letters W/E in
                        // parentheses.
                        Texts.text("\u041e\u0448\u0438\u0431\u043a\u0438 (W/E)", null, 0L, TextUnitKt.getSp(12), null, null, 0L, 0L, 0, false, 0, 0, null, composer1, 0x6006, 0, 0x3ffee);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 5:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // Same 12 sp label form as case 2, with a string that ends in DNS.
                        Texts.text("\u0421\u0435\u0442\u044c / DNS", null, 0L, TextUnitKt.getSp(12), null, null, 0L, 0L, 0, false, 0, 0, null, composer1, 0x6006, 0, 0x3ffee);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 6:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // Same size of 20 as case 0, but this icon carries a content
                        // description.
                        MaterialIcon.show(ContentCopyKt.getContentCopy(Icons.Filled.INSTANCE), "\u041a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u0442\u044c", ModifierExt
                                .size(modifier, 20.0f), 0L, composer1, 0x1b0, 8);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 7:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // Builds a horizontal row by hand instead of calling a Row helper.
                        // Children are packed from the start edge and centered vertically through
                        // the measure policy made on the next line.
                        Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composer1, 0x30);
                        // Folds the 64-bit composite key into an int with Long.hashCode, which
                        // XORs the upper and lower halves. For example, a key of
                        // 0x0000000100000002 becomes 1 ^ 2 = 3.
                        int hashKey = Long.hashCode(composer1.getCompositeKeyHashCode());
                        // Read before the node is opened, so the row receives the composition
                        // locals in effect at this point of the composition.
                        CompositionLocalMap locals = composer1.getCurrentCompositionLocalMap();
                        // Resolves any composed elements of the modifier against this composer
                        // before it is handed to the node.
                        Modifier resolvedModifier = ComposedModifierKt.materializeModifier(composer1, modifier);
                        // The node factory, used only on the inserting path below.
                        Function0<ComposeUiNode> composeNode = ComposeUiNode.Companion.getConstructor();
                        // startReusableNode must be matched by the endNode() below, whatever happens
                        // in between.
                        composer1.startReusableNode();
                        // On the first composition the row node does not exist yet and is created
                        // from the factory. On later passes the node already in the tree is reused
                        // in place.
                        if (composer1.getInserting()) {
                            composer1.createNode(composeNode);
                        } else {
                            composer1.useNode();
                        }
                        // The measure policy, locals, key hash and modifier are pushed into the
                        // node before any child is emitted, on both the create and the reuse path.
                        // The children emitted next then belong to this row and are measured by
                        // its policy.
                        NodeUpdater.set(composer1, ComposeUiNode.Companion.getSetMeasurePolicy(), rowPolicy);
                        NodeUpdater.set(composer1, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), locals);
                        NodeUpdater.init(composer1, hashKey, ComposeUiNode.Companion.getSetCompositeKeyHash());
                        NodeUpdater.reconcile(composer1, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                        NodeUpdater.set(composer1, ComposeUiNode.Companion.getSetModifier(), resolvedModifier);
                        FontWeight bold = FontWeight.Companion.getBold();
                        // Unlike the other labels this one passes size 20 and an explicit bold
                        // weight, which is why its masks are 0x186006 and 0x3ffae.
                        Texts.text("ExampleTunnel", null, 0L, TextUnitKt.getSp(20), bold, null, 0L, 0L, 0, false, 0, 0, null, composer1, 0x186006, 0, 0x3ffae);
                        // Leaves a gap of width 8 between the title and the badge.
                        SpacerKt.Spacer(ModifierExt.width(8.0f), composer1, 0);
                        ProvidableCompositionLocal<ColorScheme> localColorScheme = ColorSchemeKt.getLocalColorScheme();
                        // The color scheme is consumed twice, once for the primary and once for the
                        // secondary color.
                        Badges.show(null, ColorSchemeColors.primary(composer1.consume(localColorScheme)), ColorSchemeColors.onPrimary(composer1.consume(localColorScheme)), ContentLambdas.appName, composer1, 0xc00);
                        // Closes the row opened by startReusableNode. The title, the spacer and
                        // the badge emitted above are its three children.
                        composer1.endNode();
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 8:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // The only icon here with an explicit color: it reads the primary color
                        // from the local color scheme, while every other icon passes 0L in that
                        // position. Because of this it passes the second mask 4 instead of 0xc.
                        MaterialIcon.show(BugReportKt.getBugReport(Icons.Filled.INSTANCE), "\u0416\u0443\u0440\u043d\u0430\u043b \u043e\u0442\u043b\u0430\u0434\u043a\u0438", null, ColorSchemeColors.primary(composer1.consume(ColorSchemeKt.getLocalColorScheme())), composer1, 0x30, 4);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 9:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // A Settings icon with a content description and a null modifier. It uses
                        // the same 0x30 and 0xc masks as case 1.
                        MaterialIcon.show(SettingsKt.getSettings(Icons.Filled.INSTANCE), "\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438", null, 0L, composer1, 0x30, 0xc);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 10:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // An Info icon, built the same way as case 9.
                        MaterialIcon.show(InfoKt.getInfo(Icons.Filled.INSTANCE), "\u041e \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0435", null, 0L, composer1, 0x30, 0xc);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 11:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // From here on, labels pass 0L for the size instead of 12 sp and use the
                        // masks 0x6, 0 and 0x3fffe. Everything else matches the labels of cases 2
                        // to 5.
                        Texts.text("\u041e \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0438 ExampleTunnel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer1, 0x6, 0, 0x3fffe);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 12:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // Cases 12 to 23 alternate between a label like this one and an icon with
                        // no content description in the next case.
                        Texts.text("\u0412\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0438\u0437 \u0431\u0443\u0444\u0435\u0440\u0430", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer1, 0x6, 0, 0x3fffe);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 13:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // Paste icon paired with the label of case 12. It has no content
                        // description and a null modifier.
                        MaterialIcon.show(ContentPasteKt.getContentPaste(Icons.Filled.INSTANCE), null, null, 0L, composer1, 0x30, 0xc);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 14:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // Label for the link icon of case 15.
                        Texts.text("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043f\u043e\u0434\u043f\u0438\u0441\u043a\u0443 (URL)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer1, 0x6, 0, 0x3fffe);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 15:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // Link icon, shown with no content description.
                        MaterialIcon.show(LinkKt.getLink(Icons.Filled.INSTANCE), null, null, 0L, composer1, 0x30, 0xc);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 16:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // Label for the refresh icon of case 17.
                        Texts.text("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c \u043f\u043e\u0434\u043f\u0438\u0441\u043a\u0443", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer1, 0x6, 0, 0x3fffe);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 17:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // Refresh icon. Case 21 emits exactly the same icon with the same
                        // arguments.
                        MaterialIcon.show(RefreshKt.getRefresh(Icons.Filled.INSTANCE), null, null, 0L, composer1, 0x30, 0xc);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 18:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // Label for the file-open icon of case 19.
                        Texts.text("\u0418\u043c\u043f\u043e\u0440\u0442 \u0438\u0437 \u0444\u0430\u0439\u043b\u0430", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer1, 0x6, 0, 0x3fffe);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 19:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // File-open icon from the icon library. The default branch instead draws
                        // its own folder path.
                        MaterialIcon.show(FileOpenKt.getFileOpen(Icons.Filled.INSTANCE), null, null, 0L, composer1, 0x30, 0xc);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 20:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // Label for the second refresh icon, case 21.
                        Texts.text("\u0421\u0433\u0435\u043d\u0435\u0440\u0438\u0440\u043e\u0432\u0430\u0442\u044c WARP", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer1, 0x6, 0, 0x3fffe);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 21:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // Identical to case 17: the same Refresh icon, no content description and
                        // a null modifier.
                        MaterialIcon.show(RefreshKt.getRefresh(Icons.Filled.INSTANCE), null, null, 0L, composer1, 0x30, 0xc);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 22:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // Label for the create icon of case 23.
                        Texts.text("\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u0432\u0440\u0443\u0447\u043d\u0443\u044e", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer1, 0x6, 0, 0x3fffe);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 23:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // Create icon with no content description, closing the run of label and
                        // icon pairs.
                        MaterialIcon.show(CreateKt.getCreate(Icons.Filled.INSTANCE), null, null, 0L, composer1, 0x30, 0xc);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 24:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // Cases 24 to 28 print fixed DNS addresses and protocol names as plain
                        // text, all using the default-size label form of case 11.
                        Texts.text("1.1.1.1, 1.0.0.1", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer1, 0x6, 0, 0x3fffe);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 25:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        Texts.text("DoT (DNS-over-TLS)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer1, 0x6, 0, 0x3fffe);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 26:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // A fixed DNS-over-TLS address as shown text. Only this string differs
                        // from case 24.
                        Texts.text("tls://1.1.1.1:853", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer1, 0x6, 0, 0x3fffe);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 27:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        Texts.text("DoH (DNS-over-HTTPS)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer1, 0x6, 0, 0x3fffe);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            case 28:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // A fixed DNS-over-HTTPS address as shown text, the last numbered case.
                        // Any later or negative kind lands in default.
                        Texts.text("https://1.1.1.1/dns-query", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer1, 0x6, 0, 0x3fffe);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    Composer composer1 = (Composer) composer;
                    int flags1 = (Integer) flags;
                    if (composer1.shouldExecute((flags1 & 3) != 2 ? true : defaultFlag, flags1 & 1)) {
                        // Build the folder-open icon once and cache it.
                        ImageVector defaultIcon = IconCache.folderOpenIcon;
                        // A null field means no earlier call has built the icon yet. Once it is
                        // set, later calls take the stored vector and skip all of the path work
                        // below.
                        if (defaultIcon == null) {
                            // All four size arguments are 24, so the path coordinates below lie in
                            // a square from 0 to 24 on each axis.
                            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.FolderOpen", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 0x60);
                            int pathFillType = VectorKt.getDefaultFillType();
                            SolidFill fill = new SolidFill(ColorConstants.black);
                            PathBuilder pathBuilder = new PathBuilder();
                            // Outer outline, traced: start at (20,6), go left 8 to (12,6),
                            // diagonally to (10,4), across to (4,4), round the corner to (2.01,6),
                            // then down to (2,18). From there it rounds to (4,20), runs right 16
                            // to (20,20), rounds to (22,18), goes up to (22,8) and curves back to
                            // (20,6). The step from (12,6) to (10,4) raises the tab on the left.
                            pathBuilder.moveTo(20.0f, 6.0f);
                            pathBuilder.horizontalLineToRelative(-8.0f);
                            pathBuilder.lineToRelative(-2.0f, -2.0f);
                            pathBuilder.lineTo(4.0f, 4.0f);
                            pathBuilder.curveToRelative(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f);
                            pathBuilder.lineTo(2.0f, 18.0f);
                            pathBuilder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                            pathBuilder.horizontalLineToRelative(16.0f);
                            pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                            pathBuilder.lineTo(22.0f, 8.0f);
                            pathBuilder.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                            pathBuilder.close();
                            // Second closed subpath: the rectangle from (4,8) to (20,18), which
                            // lies inside the outline traced above.
                            pathBuilder.moveTo(20.0f, 18.0f);
                            pathBuilder.lineTo(4.0f, 18.0f);
                            pathBuilder.lineTo(4.0f, 8.0f);
                            pathBuilder.horizontalLineToRelative(16.0f);
                            pathBuilder.verticalLineToRelative(10.0f);
                            pathBuilder.close();
                            // Both subpaths go to the builder as one path with the black fill. The
                            // cast throws unless getNodes returns an ArrayList.
                            ImageVectorBuilder.addPath(builder, (ArrayList) pathBuilder.getNodes(), fill);
                            defaultIcon = builder.build();
                            // Stored before showing, so the next call takes the cached branch.
                            IconCache.folderOpenIcon = defaultIcon;
                        }
                        // Shows the icon, whether freshly built or cached, with a content
                        // description and a null modifier.
                        MaterialIcon.show(defaultIcon, "\u0417\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u0438\u0437 \u0444\u0430\u0439\u043b\u0430", null, 0L, composer1, 0x30, 0xc);
                    } else {
                        composer1.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
