/*
 * Stand-in for libcore_loader, the native library of com.zentetro.coreloader.NativeCoreBridge, which on a
 * device runs the proxy cores (Xray, sing-box, FreeTURN). Here the core runs as a child process: the config
 * is written to <state dir>/config.json (the core's own folder while no state dir is set) and the core
 * executable is started as "<core> run -c <config>". Events go to the listener with android.util.Log levels.
 * The pom builds it with the machine's gcc; the JVM finds it through java.library.path.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <signal.h>
#include <stdio.h>
#include <string.h>
#include <sys/wait.h>
#include <unistd.h>

#define INFO 4
#define ERROR 6

static pid_t core_pid;
static char last_error[512];
static char state_dir[4096];
static jobject listener;
static jobject protector;

static void emit(JNIEnv *env, int level, const char *message) {
    if (listener == NULL) return;
    jclass cls = (*env)->GetObjectClass(env, listener);
    jmethodID on_event = (*env)->GetMethodID(env, cls, "onCoreEvent", "(ILjava/lang/String;)V");
    (*env)->CallVoidMethod(env, listener, on_event, level, (*env)->NewStringUTF(env, message));
}

static jboolean fail(JNIEnv *env, const char *what, int err) {
    snprintf(last_error, sizeof last_error, "%s: %s", what, strerror(err));
    emit(env, ERROR, last_error);
    return JNI_FALSE;
}

static void set_ref(JNIEnv *env, jobject *ref, jobject value) {
    if (*ref != NULL) (*env)->DeleteGlobalRef(env, *ref);
    *ref = value != NULL ? (*env)->NewGlobalRef(env, value) : NULL;
}

/* Terminates the running core and reaps it: SIGTERM, then SIGKILL after two seconds. */
static void stop_core(JNIEnv *env) {
    if (core_pid <= 0) return;
    pid_t done = 0;
    kill(core_pid, SIGTERM);
    for (int i = 0; i < 100 && (done = waitpid(core_pid, NULL, WNOHANG)) == 0; i++) usleep(20000);
    if (done == 0) {
        kill(core_pid, SIGKILL);
        waitpid(core_pid, NULL, 0);
    }
    core_pid = 0;
    emit(env, INFO, "core stopped");
}

static jboolean start_core(JNIEnv *env, const char *core, const char *config) {
    char path[4200];
    stop_core(env);
    if (state_dir[0] != 0) {
        snprintf(path, sizeof path, "%s/config.json", state_dir);
    } else {
        const char *slash = strrchr(core, '/');
        snprintf(path, sizeof path, "%.*s/config.json", slash != NULL ? (int) (slash - core) : 1, slash != NULL ? core : ".");
    }
    FILE *out = fopen(path, "w");
    if (out == NULL) return fail(env, path, errno);
    fputs(config, out);
    fclose(out);
    /* The child reports a failed exec through a pipe that a successful exec closes. */
    int pipe_fd[2];
    if (pipe2(pipe_fd, O_CLOEXEC) != 0) return fail(env, "pipe", errno);
    pid_t pid = fork();
    if (pid == 0) {
        execl(core, core, "run", "-c", path, (char *) NULL);
        int err = errno;
        write(pipe_fd[1], &err, sizeof err);
        _exit(127);
    }
    close(pipe_fd[1]);
    if (pid < 0) {
        close(pipe_fd[0]);
        return fail(env, "fork", errno);
    }
    int err = 0;
    ssize_t n = read(pipe_fd[0], &err, sizeof err);
    close(pipe_fd[0]);
    if (n == sizeof err) {
        waitpid(pid, NULL, 0);
        return fail(env, core, err);
    }
    core_pid = pid;
    last_error[0] = 0;
    emit(env, INFO, "core started");
    return JNI_TRUE;
}

static jboolean start_from_java(JNIEnv *env, jstring jcore, jstring jconfig) {
    if (jcore == NULL || jconfig == NULL) return fail(env, "start", EINVAL);
    const char *core = (*env)->GetStringUTFChars(env, jcore, NULL);
    const char *config = (*env)->GetStringUTFChars(env, jconfig, NULL);
    jboolean started = start_core(env, core, config);
    (*env)->ReleaseStringUTFChars(env, jcore, core);
    (*env)->ReleaseStringUTFChars(env, jconfig, config);
    return started;
}

JNIEXPORT jboolean JNICALL Java_com_zentetro_coreloader_NativeCoreBridge_startCoreNative(JNIEnv *env, jobject self, jstring core, jstring config) {
    return start_from_java(env, core, config);
}

/* VPN mode: the caller passes the core and its config as for startCoreNative; the TUN fd goes unused here. */
JNIEXPORT jboolean JNICALL Java_com_zentetro_coreloader_NativeCoreBridge_startProxyWithCore(JNIEnv *env, jobject self, jstring core, jstring config, jint fd) {
    return start_from_java(env, core, config);
}

/* A core that has exited is reaped here, and its exit becomes the last error. */
JNIEXPORT jboolean JNICALL Java_com_zentetro_coreloader_NativeCoreBridge_isProxyRunningNative(JNIEnv *env, jobject self) {
    if (core_pid <= 0) return JNI_FALSE;
    int status = 0;
    if (waitpid(core_pid, &status, WNOHANG) == 0) return JNI_TRUE;
    core_pid = 0;
    if (WIFSIGNALED(status)) snprintf(last_error, sizeof last_error, "core killed by signal %d", WTERMSIG(status));
    else snprintf(last_error, sizeof last_error, "core exited with code %d", WEXITSTATUS(status));
    emit(env, ERROR, last_error);
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_zentetro_coreloader_NativeCoreBridge_stopCoreNative(JNIEnv *env, jobject self) {
    stop_core(env);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentetro_coreloader_NativeCoreBridge_setStateDirNative(JNIEnv *env, jobject self, jstring path) {
    const char *dir = (*env)->GetStringUTFChars(env, path, NULL);
    snprintf(state_dir, sizeof state_dir, "%s", dir);
    (*env)->ReleaseStringUTFChars(env, path, dir);
}

JNIEXPORT jstring JNICALL Java_com_zentetro_coreloader_NativeCoreBridge_getLastCoreErrorNative(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, last_error);
}

JNIEXPORT void JNICALL Java_com_zentetro_coreloader_NativeCoreBridge_setSocketProtector(JNIEnv *env, jobject self, jobject value) {
    set_ref(env, &protector, value);
}

JNIEXPORT void JNICALL Java_com_zentetro_coreloader_NativeCoreBridge_setCoreEventListener(JNIEnv *env, jobject self, jobject value) {
    set_ref(env, &listener, value);
}

/* True when the config at configPath has a tun inbound. */
JNIEXPORT jboolean JNICALL Java_com_zentetro_coreloader_NativeCoreBridge_checkNeedsTunNative(JNIEnv *env, jobject self, jstring core_id, jstring config_path) {
    char buf[65536];
    const char *path = (*env)->GetStringUTFChars(env, config_path, NULL);
    FILE *in = fopen(path, "r");
    (*env)->ReleaseStringUTFChars(env, config_path, path);
    if (in == NULL) return JNI_FALSE;
    size_t n = fread(buf, 1, sizeof buf - 1, in);
    fclose(in);
    buf[n] = 0;
    return strstr(buf, "\"tun\"") != NULL;
}
