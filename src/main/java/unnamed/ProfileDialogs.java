package unnamed;

import android.content.Context;
import android.widget.Toast;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import com.talbenor.wireguard.model.WgProfile;
import java.util.ArrayList;
import java.util.Base64;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Declared abstract and holds only static functions; nothing in this code creates an instance.
 */
public abstract class ProfileDialogs {

    /**
     * Composable dialog that edits a profile's name and its raw config text. A null profile stands
     * for a new entry: the name starts as "Новая конфигурация" and the config as an empty string.
     */
    public static final void showProfileEditor(
            WgProfile profile,
            Function0 onDismiss,
            Function0 onClose,
            Function1 onSave,
            Composer $composer,
            final int $changed,
            int $default
    ) {
        // $dirty starts from the caller's $changed, so parameter bits the caller already settled
        // are kept. The composer checks below only add bits.
        int $dirty = $changed;
        $composer.startRestartGroup(-1430259262);
        // Parameter flags in $dirty use two bits per argument: profile sits at 4/2, onDismiss at
        // 32/16 and onSave at 0x800/0x400. onClose's bits come only from $changed.
        if ((($dirty & 6) == 0)) {
            // profile is checked only when the caller left both of its bits clear, meaning it gave
            // no answer for this parameter.
            $dirty |= ($composer.changed(profile) ? 4 : 2);
        }
        if ((($default & 2) != 0)) {
            // With onDismiss omitted, 0x30 still carries the 0x10 bit that the skip test reads, so
            // an omitted onDismiss never forces the body to run by itself.
            $dirty |= 0x30;
        } else {
            $dirty |= ($composer.changedInstance(onDismiss) ? 32 : 16);
        }
        // Unlike profile, onSave is queried on every call regardless of what $changed holds.
        // changedInstance compares it by instance, so a new lambda object counts as a change.
        $dirty |= ($composer.changedInstance(onSave) ? 0x800 : 0x400);
        // Worked case: profile unchanged gives 2, onDismiss 0x10, onClose 0x80 from $changed and
        // onSave 0x400. That sums to 0x492, so the first argument is false and the composer may
        // skip. Any "changed" bit, or bit 0 set in $changed, breaks the equality.
        if (($composer.shouldExecute((($dirty & 0x493) != 0x492), ($dirty & 1)))) {
            // An omitted onDismiss is replaced by null here, and ProfileSection receives that
            // null.
            if ((($default & 2) != 0)) onDismiss = null;
            // The context is read from LocalContext on each executed pass and is used only by
            // ProfileSection.
            Context context = (Context) $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());

            // Three remembered slots follow, in fixed order: name, config and the saved-config
            // text.
            Object rememberedName = $composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // Each state is built and stored with updateRememberedValue only when the slot still holds the Composer.Companion.getEmpty()
            // marker. Later passes reuse the stored state, so the name is seeded from the profile
            // only the first time.
            if (rememberedName == empty) {
                String profileName = profile != null ? profile.getName() : null;
                rememberedName = SnapshotStateKt.mutableStateOf(profileName != null ? profileName : "Новая конфигурация", SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedName);
            }
            MutableState name = (MutableState) rememberedName;

            // changed is called on every executed pass, before the config slot is read, so the
            // slot layout stays stable. Worked case: switching from a profile with id 1 to one
            // with id 2 resets the config to the second profile's raw config, while the name state
            // keeps the first profile's name.
            boolean profileChanged = $composer.changed(profile != null ? profile.getId() : null);
            Object rememberedConfig = $composer.rememberedValue();
            // Unlike the name, the config state is rebuilt whenever changed returns true for the profile
            // id, and then takes the new profile's raw config.
            if ((profileChanged || rememberedConfig == empty)) {
                String profileConfig = profile != null ? profile.getRawConfig() : null;
                rememberedConfig = SnapshotStateKt.mutableStateOf(profileConfig != null ? profileConfig : "", SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedConfig);
            }
            MutableState wgConfig = (MutableState) rememberedConfig;

            // This state starts as null and has no key, so it survives profile switches.
            // EditorSaveButton and ProfileSection receive the same object.
            Object rememberedJson = $composer.rememberedValue();
            if (rememberedJson == empty) {
                rememberedJson = SnapshotStateKt.mutableStateOf((String) null, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedJson);
            }
            MutableState savedConfig = (MutableState) rememberedJson;

            // The same wgConfig, name and savedConfig state objects go to both EditorSaveButton
            // and ProfileSection. A value written through one is read by the other at its next
            // read. onClose is passed as the first argument and also to the DialogActionSlot.
            AlertDialogs.show(
                    onClose,
                    ComposableLambdaKt.rememberComposableLambda(
                            -1927752070, true,
                            new EditorSaveButton(wgConfig, profile, onSave, savedConfig, name),
                            $composer, 54
                    ),
                    null,
                    ComposableLambdaKt.rememberComposableLambda(
                            2102567736, true,
                            new DialogActionSlot(onClose, (byte) 3),
                            $composer, 54
                    ),
                    ComposableLambdaKt.rememberComposableLambda(
                            1837920246, true,
                            new ProfileDialogTitle(profile, (byte) 1),
                            $composer, 54
                    ),
                    ComposableLambdaKt.rememberComposableLambda(
                            1705596501, true,
                            new ProfileSection(wgConfig, name, context, profile, onDismiss, onClose, savedConfig),
                            $composer, 54
                    ),
                    null,
                    0L, 0L, 0L, 0L, null,
                    $composer,
                    1772598,
                    16276
            );
        } else {
            // Skipping leaves the previous output of this group in place. The remembered states
            // are not touched.
            $composer.skipToGroupEnd();
        }

        // endRestartGroup returns null when no recomposition scope was created. Otherwise the
        // scope gets a lambda holding the original arguments, $changed and $default, so this
        // function can run again on its own.
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ProfileEditState(profile, onDismiss, onClose, onSave, $changed, $default));
        }
    }

    /**
     * Показывает диалог добавления / редактирования профиля FreeTURN
     */
    public static final void showProfileDialog(
            WgProfile profile,
            Function0 onClose,
            Function1 onSave,
            Composer $composer,
            final int $changed,
            int $default
    ) {
        // A local copy is kept so that the omitted-default case can set it to null without
        // touching the parameter.
        WgProfile profileToEdit = profile;

        // Composable form dialog for a FreeTURN profile. It holds nine remembered states, a
        // LaunchedEffect runner and four dialog slots.
        $composer.startRestartGroup(-1583938498);
        int $dirty = $changed;
        // An omitted profile sets both bits (6). Then ($dirty & 0xe) is 6, never 4, so that half
        // of the runner check below is false.
        if ((($default & 1) != 0)) {
            $dirty |= 6;
        } else {
            $dirty |= ($composer.changed(profile) ? 4 : 2);
        }

        // onSave uses the 256/128 pair and, like in showProfileEditor, is queried on every call.
        $dirty |= ($composer.changedInstance(onSave) ? 256 : 128);

        // 0x92 is 0x2|0x10|0x80. Only profile and onSave are flagged here, and onClose's bit comes
        // from $changed alone.
        if (($composer.shouldExecute((($dirty & 0x93) != 0x92), ($dirty & 1)))) {
            // Bit 1 of $default marks profile as omitted. From here on every use reads
            // profileToEdit, including the restart lambda at the end.
            if ((($default & 1) != 0)) {
                profileToEdit = null;
            }
            // The context is passed to the runner and to ConnectScreenContent. Because it is also
            // a key of the runner, a different instance rebuilds the runner.
            Context applicationContext = (Context) $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());

            // All nine states are seeded only on the first pass. The name comes from the profile
            // or "FreeTURN Сервер", the server from the profile's endpoint and rawConfig from its
            // raw config. obfProfile starts as "none" and the remaining text fields start empty.
            Object originName = $composer.rememberedValue();
            Object emptyMarker = Composer.Companion.getEmpty();
            if (originName == emptyMarker) {
                String profileName = profileToEdit != null ? profileToEdit.getName() : null;
                originName = SnapshotStateKt.mutableStateOf(profileName != null ? profileName : "FreeTURN Сервер", SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(originName);
            }
            MutableState name = (MutableState) originName;

            Object originServer = $composer.rememberedValue();
            if (originServer == emptyMarker) {
                String profileEndpoint = profileToEdit != null ? profileToEdit.getEndpoint() : null;
                originServer = SnapshotStateKt.mutableStateOf(profileEndpoint != null ? profileEndpoint : "", SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(originServer);
            }
            MutableState server = (MutableState) originServer;

            Object originVkLink = $composer.rememberedValue();
            if (originVkLink == emptyMarker) {
                originVkLink = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(originVkLink);
            }
            MutableState vkLink = (MutableState) originVkLink;

            Object originClientId = $composer.rememberedValue();
            if (originClientId == emptyMarker) {
                originClientId = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(originClientId);
            }
            MutableState clientId = (MutableState) originClientId;

            Object originObfProfile = $composer.rememberedValue();
            if (originObfProfile == emptyMarker) {
                originObfProfile = SnapshotStateKt.mutableStateOf("none", SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(originObfProfile);
            }
            MutableState obfProfile = (MutableState) originObfProfile;

            Object originObfKey = $composer.rememberedValue();
            if (originObfKey == emptyMarker) {
                originObfKey = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(originObfKey);
            }
            MutableState obfKey = (MutableState) originObfKey;

            Object originWgConfig = $composer.rememberedValue();
            if (originWgConfig == emptyMarker) {
                originWgConfig = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(originWgConfig);
            }
            MutableState wgConfig = (MutableState) originWgConfig;

            // Unlike showProfileEditor, rawConfig has no id key, so a later profile does not reset
            // it through this slot.
            Object originRaw = $composer.rememberedValue();
            if (originRaw == emptyMarker) {
                String profileConfig = profileToEdit != null ? profileToEdit.getRawConfig() : null;
                originRaw = SnapshotStateKt.mutableStateOf(profileConfig != null ? profileConfig : "", SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(originRaw);
            }
            MutableState rawConfig = (MutableState) originRaw;

            // err holds null when there is no error. parseImportedConfig writes a message into it
            // when parsing fails.
            Object originErr = $composer.rememberedValue();
            if (originErr == emptyMarker) {
                originErr = SnapshotStateKt.mutableStateOf((String) null, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(originErr);
            }
            MutableState err = (MutableState) originErr;

            // The runner is rebuilt when changedInstance reports a change for the context or the profile flag
            // equals 4. Otherwise the stored runner is kept even if the field states change.
            boolean runnerKeysChanged = $composer.changedInstance(applicationContext) | (($dirty & 0xe) == 4);
            // The runner slot is read right after the change check, so the check's own slot comes
            // first every pass.
            Object rememberedRunner = $composer.rememberedValue();
            if ((runnerKeysChanged || rememberedRunner == emptyMarker)) {
                // The constructor takes profileToEdit, the context and the same nine states in the
                // same order as parseImportedConfig's first eleven parameters. The last argument
                // is null.
                LoadProfileConfigLambda runner = new LoadProfileConfigLambda(
                        profileToEdit,
                        applicationContext,
                        server,
                        name,
                        obfProfile,
                        obfKey,
                        clientId,
                        wgConfig,
                        vkLink,
                        rawConfig,
                        err,
                        null
                );
                $composer.updateRememberedValue(runner);
                // The local is updated as well, so LaunchedEffect gets the new runner on this same
                // pass.
                rememberedRunner = runner;
            }
            // The runner is passed to LaunchedEffect together with the profile id, or null for a new
            // profile.
            EffectsKt.LaunchedEffect(profileToEdit != null ? profileToEdit.getId() : null, (Function2) rememberedRunner, $composer, 0);

            // FreeTurnSaveButton receives the profile, onSave and eight states but not rawConfig.
            // ConnectScreenContent receives the context, the profile and all nine states, err
            // included.
            AlertDialogs.show(
                    onClose,
                    ComposableLambdaKt.rememberComposableLambda(
                            1836964998, true,
                            new FreeTurnSaveButton(profileToEdit, onSave, server, err, clientId, vkLink, obfProfile, obfKey, wgConfig, name),
                            $composer, 54
                    ),
                    null,
                    ComposableLambdaKt.rememberComposableLambda(
                            -1059048696, true,
                            new DialogActionSlot(onClose, (byte) 2),
                            $composer, 54
                    ),
                    ComposableLambdaKt.rememberComposableLambda(
                            339904906, true,
                            new ProfileDialogTitle(profileToEdit, (byte) 0),
                            $composer, 54
                    ),
                    ComposableLambdaKt.rememberComposableLambda(
                            -1108101941, true,
                            new ConnectScreenContent(applicationContext, profileToEdit, server, name, obfProfile, obfKey, clientId, wgConfig, vkLink, rawConfig, err),
                            $composer, 54
                    ),
                    null,
                    0L, 0L, 0L, 0L, null,
                    $composer,
                    1772598,
                    16276
            );
        } else {
            $composer.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda gets profileToEdit, which is null when profile was omitted,
            // together with the original flags.
            endRestartGroup.updateScope(new DialogPartLambda(profileToEdit, onClose, onSave, $changed, $default));
        }
    }

    /**
     * Универсально парсит конфигурацию wireguard/freeturn и распределяет её по полям UI
     */
    public static final void parseImportedConfig(
            WgProfile profileToEdit,
            Context applicationContext,
            MutableState server,
            MutableState name,
            MutableState obfProfile,
            MutableState obfKey,
            MutableState clientId,
            MutableState wgConfig,
            MutableState vkLink,
            MutableState rawConfig,
            MutableState err,
            String text
    ) {
        // Trimming first lets padded input still hit the prefix checks, so "  {...}  " is treated
        // as JSON. Each branch returns when it matches. Text that fits none of the four leaves
        // every field unchanged, writes no error and shows no toast.
        String content = StringsKt.trim(text).toString();

        // 1. JSON-конфигурация
        if ((StringsKt.startsWith(content, "{", false) && content.endsWith("}"))) {
            try {
                // Text such as "{oops}" starts and ends with braces but fails here. It jumps to
                // the catch with an error message, and the later branches are never tried.
                JSONObject json = new JSONObject(content);
                String peerValue = json.optString("peer", "");
                String nameValue = json.optString("name", "");
                // "clientId" is read first. "cid" is used only when "clientId" is missing, and an
                // empty string is used when both are missing.
                String clientIdValue = json.optString("clientId", json.optString("cid", ""));

                // A nested "obf" object's profile and key take precedence over the top-level keys.
                // When isBlank is true for a nested value, the top-level key is used instead, and
                // "obf" defaults to "none" (a nested "obf" object leaves no top-level "obf" string).
                JSONObject nestedObf = json.optJSONObject("obf");
                String obfValue;
                if ((nestedObf != null)) {
                    String nestedProfile = nestedObf.optString("profile", "");
                    if (nestedProfile != null) {
                        String nonBlankProfile = StringsKt.isBlank(nestedProfile) ? null : (nestedProfile);
                        obfValue = (nonBlankProfile != null) ? nonBlankProfile : "none";
                    } else {
                        obfValue = "none";
                    }
                } else {
                    // Without a nested "obf" object, the top-level "obf" string is used,
                    // defaulting to "none" when absent.
                    obfValue = json.optString("obf", "none");
                }
                String keyValue;
                if ((nestedObf != null)) {
                    String nestedKey = nestedObf.optString("key", "");
                    if (nestedKey != null) {
                        String nonBlankKey = StringsKt.isBlank(nestedKey) ? null : (nestedKey);
                        keyValue = (nonBlankKey != null) ? nonBlankKey : json.optString("key", "");
                    } else {
                        keyValue = json.optString("key", "");
                    }
                } else {
                    keyValue = json.optString("key", "");
                }

                // tunnel.config wins over "wg" unless isBlank is true for it.
                JSONObject nestedTunnel = json.optJSONObject("tunnel");
                String wgValue;
                if ((nestedTunnel != null)) {
                    String nestedConfig = nestedTunnel.optString("config", "");
                    if (nestedConfig != null) {
                        String nonBlankConfig = StringsKt.isBlank(nestedConfig) ? null : (nestedConfig);
                        wgValue = (nonBlankConfig != null) ? nonBlankConfig : json.optString("wg", "");
                    } else {
                        wgValue = json.optString("wg", "");
                    }
                } else {
                    wgValue = json.optString("wg", "");
                }

                // Example: {"vk":{"links":["a","b"]}} yields "a". When "vk" has no links array or
                // the array is empty, the top-level "vk" key is read instead.
                JSONObject nestedVk = json.optJSONObject("vk");
                JSONArray links = nestedVk != null ? nestedVk.optJSONArray("links") : null;
                String vkValue;
                if ((links != null && links.length() > 0)) {
                    vkValue = links.optString(0);
                } else {
                    vkValue = json.optString("vk", "");
                }

                peerValue.getClass();
                // A field is written only when isBlank is false for its value. Otherwise it keeps
                // whatever it already holds.
                if (!StringsKt.isBlank(peerValue)) {
                    server.setValue(peerValue);
                }

                nameValue.getClass();
                if (!StringsKt.isBlank(nameValue)) {
                    name.setValue(nameValue);
                } else if ((!StringsKt.isBlank(peerValue) && profileToEdit == null)) {
                    name.setValue("FreeTURN (" + peerValue + ")");
                }
                obfValue.getClass();
                if (!StringsKt.isBlank(obfValue)) {
                    obfProfile.setValue(obfValue);
                }
                keyValue.getClass();
                if (!StringsKt.isBlank(keyValue)) {
                    obfKey.setValue(keyValue);
                }
                clientIdValue.getClass();
                if (!StringsKt.isBlank(clientIdValue)) {
                    clientId.setValue(clientIdValue);
                }
                wgValue.getClass();
                if (!StringsKt.isBlank(wgValue)) {
                    wgConfig.setValue(wgValue);
                }
                vkValue.getClass();
                if (!StringsKt.isBlank(vkValue)) {
                    vkLink.setValue(vkValue);
                }
                // rawConfig always receives the whole trimmed JSON text, even when no other field
                // was written.
                rawConfig.setValue(content);

                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(applicationContext, "Параметры извлечены из конфигурации", 0).show();
                return;
            } catch (Exception e) {
                // The JSONObject constructor is the step that can fail, and it runs before any
                // setValue. On a parse error every field therefore keeps its previous value.
                err.setValue("Ошибка разбора JSON конфигурации: " + e.getMessage());
                return;
            }
        }

        // 2. Ссылка формата freeturn://
        if (StringsKt.startsWith(content, "freeturn://", true)) {
            String linkBody = content.substring(11);
            String encoded = StringsKt.trim(StringsKt.substringBefore(linkBody, " ", linkBody)).toString();
            try {
                // Either decoder stays null if its getter throws. A null entry then throws inside
                // the loop's try and is passed over.
                Base64.Decoder urlDecoder = null;
                Base64.Decoder decoder = null;
                try {
                    urlDecoder = Base64.getUrlDecoder();
                } catch (Throwable ignored) {}
                try {
                    decoder = Base64.getDecoder();
                } catch (Throwable ignored2) {}

                // The URL-safe decoder is tried first. A payload containing '+' or '/' makes it
                // throw, and the basic decoder gets the next try. The first decode that does not
                // throw ends the loop.
                Base64.Decoder[] decoderArray = new Base64.Decoder[]{urlDecoder, decoder};
                ArrayList decoders = CollectionsKt.arrayListOf(decoderArray);
                String decodedStr = null;
                // Пробуем декодеры по очереди, пока один не справится
                for (Object item : decoders) {
                    Base64.Decoder dec = (Base64.Decoder) item;
                    try {
                        byte[] byteArray = dec.decode(encoded);
                        if (byteArray != null) {
                            try {
                                decodedStr = new String(byteArray, Charsets.UTF_8);
                                break;
                            } catch (Exception ignored3) {}
                        }
                    } catch (Exception ignored4) {}
                }

                // If neither decoder succeeds, the error is shown and every field is unchanged.
                if (decodedStr == null) {
                    err.setValue("Ошибка разбора freeturn:// ссылки: неверный Base64");
                } else {
                    // The decoded text must be a JSON object. If it is not, the outer catch
                    // reports the parser's message.
                    JSONObject json = new JSONObject(decodedStr);
                    String peerValue = json.optString("peer", "");
                    String nameValue = json.optString("name", "");
                    // Links use a flat key set: only "cid" for the client id, with no nested obf,
                    // tunnel or vk objects as in the JSON branch.
                    String obfValue = json.optString("obf", "none");
                    String keyValue = json.optString("key", "");
                    String clientIdValue = json.optString("cid", "");
                    String wgValue = json.optString("wg", "");
                    String vkValue = json.optString("vk", "");

                    peerValue.getClass();
                    if (!StringsKt.isBlank(peerValue)) {
                        server.setValue(peerValue);
                    }
                    nameValue.getClass();
                    if (!StringsKt.isBlank(nameValue)) {
                        name.setValue(nameValue);
                    } else if ((!StringsKt.isBlank(peerValue) && profileToEdit == null)) {
                        name.setValue("FreeTURN (" + peerValue + ")");
                    }
                    obfValue.getClass();
                    if (!StringsKt.isBlank(obfValue)) {
                        obfProfile.setValue(obfValue);
                    }
                    keyValue.getClass();
                    if (!StringsKt.isBlank(keyValue)) {
                        obfKey.setValue(keyValue);
                    }
                    clientIdValue.getClass();
                    if (!StringsKt.isBlank(clientIdValue)) {
                        clientId.setValue(clientIdValue);
                    }
                    wgValue.getClass();
                    if (!StringsKt.isBlank(wgValue)) {
                        wgConfig.setValue(wgValue);
                    }
                    vkValue.getClass();
                    if (!StringsKt.isBlank(vkValue)) {
                        vkLink.setValue(vkValue);
                    }
                    // rawConfig keeps the full trimmed link, prefix included, not the decoded
                    // JSON.
                    rawConfig.setValue(content);

                    Toast.makeText(applicationContext, "Параметры извлечены из ссылки", 0).show();
                }
                // The method returns here whether or not the payload decoded, so link text never
                // reaches the later branches.
                return;
            } catch (Exception e) {
                err.setValue("Ошибка разбора freeturn:// ссылки: " + e.getMessage());
                return;
            }
        }

        // 3. Обычная конфигурация WireGuard
        if ((StringsKt.contains(content, "[Interface]", false) && StringsKt.contains(content, "[Peer]", false))) {
            // The whole text goes into wgConfig. rawConfig and the other fields are not touched in
            // this branch.
            wgConfig.setValue(content);

            // Only the first Endpoint line counts. For example, "Endpoint = host:51820" captures
            // "host:51820".
            Pattern endpointRegex = Pattern.compile("Endpoint\\s*=\\s*([^\\s]+)");
            MatchResult endpointMatch = new Regex(endpointRegex).find(content, 0);
            if ((endpointMatch != null)) {
                String endpoint = (String) endpointMatch.getGroupValues().get(1);
                if (!StringsKt.startsWith(endpoint, "127.0.0.1", false)) {
                    server.setValue((String) endpointMatch.getGroupValues().get(1));
                }
            }
            // The toast is shown even when no Endpoint line matched.
            Toast.makeText(applicationContext, "Конфигурация WireGuard загружена", 0).show();
            return;
        }

        // 4. Аргументы командной строки
        if (StringsKt.contains(content, "-peer", false)) {
            // In this branch the text goes to rawConfig, not wgConfig.
            rawConfig.setValue(content);

            // A "-peer" with no following token leaves the server unchanged, but the raw config is
            // still replaced.
            Pattern peerRegex = Pattern.compile("-peer\\s+([^\\s]+)");
            MatchResult peerMatch = new Regex(peerRegex).find(content, 0);
            if ((peerMatch != null)) {
                server.setValue((String) peerMatch.getGroupValues().get(1));
            }

            // The pattern matches "-link" or "-links" with an optional quote around the value. For
            // example, -link 'abc' captures abc. Only the first match is used.
            Pattern linkRegex = Pattern.compile("-(?:links?)\\s+[\"']?([^\"'\\s]+)[\"']?");
            MatchResult linkMatch = new Regex(linkRegex).find(content, 0);
            if ((linkMatch != null)) {
                vkLink.setValue((String) linkMatch.getGroupValues().get(1));
            }

            // The toast is shown even when neither pattern matched.
            Toast.makeText(applicationContext, "Параметры извлечены из аргументов", 0).show();
        }
    }

    /**
     * Простой диалог с сообщением
     */
    public static final void showMessageScreen(
            String message,
            Function0 onBack,
            Composer $composer,
            final int $changed
    ) {
        // Composable dialog that shows one message with actions bound to onBack.
        $composer.startRestartGroup(1100443323);
        int $dirty = $changed;
        // Only message is flagged here. onBack's 0x10 bit comes from $changed alone, so the skip
        // test at 0x13 depends on the caller for it.
        $dirty |= ($composer.changed(message) ? 4 : 2);

        if (($composer.shouldExecute((($dirty & 0x13) != 0x12), ($dirty & 1)))) {
            // onBack serves as the dismiss callback and feeds two DialogActionSlot instances with
            // tags 0 and 1. Both the third and fourth arguments are null.
            AlertDialogs.show(
                    onBack,
                    ComposableLambdaKt.rememberComposableLambda(
                            -11215501, true,
                            new DialogActionSlot(onBack, (byte) 0),
                            $composer, 54
                    ),
                    null,
                    null,
                    ComposableLambdaKt.rememberComposableLambda(
                            598800367, true,
                            new DialogActionSlot(onBack, (byte) 1),
                            $composer, 54
                    ),
                    ComposableLambdaKt.rememberComposableLambda(
                            1825046158, true,
                            new LabelSection(message, (byte) 0),
                            $composer, 54
                    ),
                    null,
                    0L, 0L, 0L, 0L, null,
                    $composer,
                    1769526,
                    16284
            );
        } else {
            $composer.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda is a MessageState with tag 2, carrying $changed, message and
            // onBack.
            endRestartGroup.updateScope(new MessageState((byte) 2, $changed, message, onBack));
        }
    }

    /**
     * Диалог с заголовком, текстом и двумя кнопками
     */
    public static final void showLabeledScreen(
            String title,
            String text,
            Function0 onDismiss,
            Function0 onConfirm,
            Composer $composer,
            final int $changed
    ) {
        // Composable dialog with a title, a body text and two actions.
        $composer.startRestartGroup(1022152097);
        int $dirty = $changed;
        // Only text (32/16) and onConfirm (2048/1024) are flagged. title and onDismiss change
        // nothing in $dirty and rely on $changed.
        $dirty |= ($composer.changed(text) ? 32 : 16);

        $dirty |= ($composer.changedInstance(onConfirm) ? 2048 : 1024);

        // onConfirm is wired into the section at 655511529, while onDismiss goes both to AlertDialogs.show and to
        // the section at 499530987.
        if (($composer.shouldExecute((($dirty & 0x493) != 0x492), ($dirty & 1)))) {
            // title and text each go into their own LabelSection, with tags 1 and 2.
            AlertDialogs.show(
                    onDismiss,
                    ComposableLambdaKt.rememberComposableLambda(
                            655511529, true,
                            new DialogActionSlot(onConfirm, (byte) 4),
                            $composer, 54
                    ),
                    null,
                    ComposableLambdaKt.rememberComposableLambda(
                            499530987, true,
                            new DialogActionSlot(onDismiss, (byte) 5),
                            $composer, 54
                    ),
                    ComposableLambdaKt.rememberComposableLambda(
                            343550445, true,
                            new LabelSection(title, (byte) 1),
                            $composer, 54
                    ),
                    ComposableLambdaKt.rememberComposableLambda(
                            265560174, true,
                            new LabelSection(text, (byte) 2),
                            $composer, 54
                    ),
                    null,
                    0L, 0L, 0L, 0L, null,
                    $composer,
                    1772598,
                    16276
            );
        } else {
            $composer.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // LabelPair with tag 1 keeps all four arguments and $changed for the restart.
            endRestartGroup.updateScope(new LabelPair(title, text, onDismiss, onConfirm, $changed, (byte) 1));
        }
    }

    /**
     * Диалог редактирования значения initialUrl
     */
    public static final void showSubscriptionUrlDialog(
            String initialUrl,
            Function0 onDismiss,
            Function1 onImport,
            boolean loading,
            String loadError,
            Composer $composer,
            final int $changed
    ) {
        // Composable dialog for entering a subscription URL, with loading and error state supplied
        // by the caller.
        $composer.startRestartGroup(-508342006);
        int $dirty = $changed;
        // initialUrl uses the 4/2 pair and onImport the 256/128 pair.
        $dirty |= ($composer.changed(initialUrl) ? 4 : 2);

        $dirty |= ($composer.changedInstance(onImport) ? 256 : 128);

        // loading occupies bits 1024/2048. 0x2492 also includes initialUrl, onImport and loadError,
        // with onDismiss's bit coming from $changed.
        $dirty |= ($composer.changed(loading) ? 2048 : 1024);

        // loadError uses the 16384/8192 pair, so a new error message from the caller makes the
        // body run again.
        $dirty |= ($composer.changed(loadError) ? 16384 : 8192);

        if (($composer.shouldExecute((($dirty & 0x2493) != 0x2492), ($dirty & 1)))) {
            // The context is passed only to SubscriptionEditor.
            Context applicationContext = (Context) $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());

            Object originUrl = $composer.rememberedValue();
            Object emptyMarker = Composer.Companion.getEmpty();
            if (originUrl == emptyMarker) {
                // The url state is seeded from initialUrl only once. A later initialUrl does not
                // reset it.
                originUrl = SnapshotStateKt.mutableStateOf(initialUrl, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(originUrl);
            }
            MutableState url = (MutableState) originUrl;

            // This local error state is separate from the loadError parameter. DialogPartLambda
            // and SubscriptionEditor both receive it alongside url.
            Object originError = $composer.rememberedValue();
            if (originError == emptyMarker) {
                originError = SnapshotStateKt.mutableStateOf((String) null, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(originError);
            }
            MutableState error = (MutableState) originError;

            // 7168 is 0x1C00, covering loading's three bits. The SubscriptionDialogDismiss is rebuilt only
            // when that field equals 2048, not when onDismiss changes.
            boolean loadingChanged = ($dirty & 7168) == 2048;
            Object rememberedDismiss = $composer.rememberedValue();
            if ((loadingChanged || rememberedDismiss == emptyMarker)) {
                // Example: when loading switches from false to true between passes,
                // changed(loading) sets 2048. The handler is then rebuilt with loading true,
                // unless $changed had already put other bits in that field.
                rememberedDismiss = new SubscriptionDialogDismiss(loading, onDismiss, (byte) 0);
                $composer.updateRememberedValue(rememberedDismiss);
            }
            Function0 onDismissRequest = (Function0) rememberedDismiss;

            // The remembered onDismissRequest is used as the dismiss callback.
            // SubscriptionCancelButton instead gets the raw onDismiss and the current loading
            // value on each pass. The title slot is the shared DialogLambdas.toggleTitle rather
            // than a lambda remembered per call.
            AlertDialogs.show(
                    onDismissRequest,
                    ComposableLambdaKt.rememberComposableLambda(
                            -1005834814, true,
                            new DialogPartLambda(onImport, loading, url, error),
                            $composer, 54
                    ),
                    null,
                    ComposableLambdaKt.rememberComposableLambda(
                            -1270482304, true,
                            new SubscriptionCancelButton(onDismiss, loading, (byte) 1),
                            $composer, 54
                    ),
                    DialogLambdas.toggleTitle,
                    ComposableLambdaKt.rememberComposableLambda(
                            -1667453539, true,
                            new SubscriptionEditor(loading, loadError, url, error, applicationContext),
                            $composer, 54
                    ),
                    null,
                    0L, 0L, 0L, 0L, null,
                    $composer,
                    1772592,
                    16276
            );
        } else {
            $composer.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda reuses the SubscriptionEditor class through a different
            // constructor that takes the six original arguments, including $changed.
            endRestartGroup.updateScope(new SubscriptionEditor(initialUrl, onDismiss, onImport, loading, loadError, $changed));
        }
    }
}
