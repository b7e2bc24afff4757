/*
 * Stand-in for the proxy cores (Xray, sing-box, FreeTURN) that the stand-in of libcore_loader runs as
 * "<core> run -c <config>". The same binary is installed under each core's name, so it tells the configs
 * apart by their content, as ProxyConfigSynthesizer writes them. Of a core's work it does this much: every
 * "socks" or "mixed" inbound becomes a SOCKS5 (CONNECT) listener that relays directly to the target, and
 * FreeTURN's local UDP listener ("proxy.listen") is relayed to its "peer". No proxy protocol is spoken to
 * any server. A config that cannot be read or parsed, or a listener that cannot bind, exits 1 with the
 * reason on stderr; SIGTERM or SIGINT exits 0. The pom builds it with the machine's gcc.
 */
#define _GNU_SOURCE
#include <arpa/inet.h>
#include <ctype.h>
#include <errno.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <signal.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

enum { J_NULL, J_BOOL, J_NUM, J_STR, J_ARR, J_OBJ };

typedef struct json {
    int type;
    char *key, *str;          /* member name (inside an object), string value */
    double num;               /* number, or 0/1 for a boolean */
    struct json *kids, *next; /* elements or members, in order */
} json;

typedef struct { const char *s; size_t n, i; } parser;

static void fail(const char *what, const char *reason) {
    fprintf(stderr, "proxy-core: %s: %s\n", what, reason);
    exit(1);
}

/* ---- JSON: a strict recursive-descent parser; NULL on error, with p->i at the offending byte ---- */

static int peek(parser *p) { return p->i < p->n ? (unsigned char) p->s[p->i] : -1; }

static void ws(parser *p) { while (peek(p) > 0 && strchr(" \t\n\r", peek(p)) != NULL) p->i++; }

/* A string; surrogates in \u escapes are encoded one by one (only ASCII values matter here). */
static char *string(parser *p) {
    static const char esc[] = "\"\\/bfnrt", plain[] = "\"\\/\b\f\n\r\t";
    if (peek(p) != '"') return NULL;
    size_t end = ++p->i;
    while (end < p->n && p->s[end] != '"') end += p->s[end] == '\\' ? 2 : 1;
    char *out = malloc(end - p->i + 1), *o = out; /* the decoded text is never longer */
    for (int c; (c = peek(p)) != '"'; ) {
        if (c < 0x20) return NULL; /* end of input or a raw control character */
        p->i++;
        if (c != '\\') { *o++ = c; continue; }
        const char *e = (c = peek(p)) > 0 ? strchr(esc, c) : NULL;
        p->i++;
        if (e != NULL) { *o++ = plain[e - esc]; continue; }
        if (c != 'u') { p->i--; return NULL; }
        unsigned u = 0;
        for (int k = 0; k < 4; k++, p->i++) {
            if (!isxdigit(c = peek(p))) return NULL;
            u = u << 4 | (isdigit(c) ? c - '0' : (c | 0x20) - 'a' + 10);
        }
        if (u < 0x80) *o++ = u;
        else if (u < 0x800) *o++ = 0xC0 | u >> 6, *o++ = 0x80 | (u & 0x3F);
        else *o++ = 0xE0 | u >> 12, *o++ = 0x80 | (u >> 6 & 0x3F), *o++ = 0x80 | (u & 0x3F);
    }
    p->i++;
    *o = 0;
    return out;
}

static int digits(parser *p) {
    size_t start = p->i;
    while (isdigit(peek(p))) p->i++;
    return p->i > start;
}

static json *value(parser *p) {
    json *v = calloc(1, sizeof *v);
    ws(p);
    int c = peek(p);
    if (c == '{' || c == '[') {
        int close = c == '{' ? '}' : ']';
        json **tail = &v->kids;
        v->type = c == '{' ? J_OBJ : J_ARR;
        p->i++;
        ws(p);
        if (peek(p) == close) { p->i++; return v; }
        for (;;) {
            char *key = NULL;
            if (v->type == J_OBJ) {
                ws(p);
                if ((key = string(p)) == NULL || (ws(p), peek(p)) != ':') return NULL;
                p->i++;
            }
            json *kid = value(p);
            if (kid == NULL) return NULL;
            kid->key = key, *tail = kid, tail = &kid->next;
            ws(p);
            if (peek(p) != ',') return peek(p) == close ? (p->i++, v) : NULL;
            p->i++;
        }
    }
    if (c == '"') return (v->type = J_STR, v->str = string(p)) ? v : NULL;
    if (c == '-' || isdigit(c)) {
        size_t start = p->i;
        if (peek(p) == '-') p->i++;
        if (peek(p) == '0') p->i++;
        else if (!digits(p)) return NULL;
        if (peek(p) == '.' && (p->i++, !digits(p))) return NULL;
        if (peek(p) == 'e' || peek(p) == 'E') {
            p->i++;
            if (peek(p) == '+' || peek(p) == '-') p->i++;
            if (!digits(p)) return NULL;
        }
        return v->type = J_NUM, v->num = strtod(p->s + start, NULL), v;
    }
    static const char *words[] = {"null", "false", "true"};
    for (int k = 0; k < 3; k++) {
        size_t len = strlen(words[k]);
        if (p->n - p->i >= len && memcmp(p->s + p->i, words[k], len) == 0)
            return p->i += len, v->type = k == 0 ? J_NULL : J_BOOL, v->num = k == 2, v;
    }
    return NULL;
}

static json *get(json *obj, const char *key) {
    for (json *m = obj != NULL && obj->type == J_OBJ ? obj->kids : NULL; m != NULL; m = m->next)
        if (strcmp(m->key, key) == 0) return m;
    return NULL;
}

/* The string member key of obj, or def when it is missing, not a string or empty. */
static const char *str(json *obj, const char *key, const char *def) {
    json *m = get(obj, key);
    return m != NULL && m->type == J_STR && m->str[0] != 0 ? m->str : def;
}

/* A port given as a number or a string of digits; 0 when there is none. */
static int port_of(json *m) {
    double d = 0;
    if (m != NULL && m->type == J_NUM) d = m->num;
    if (m != NULL && m->type == J_STR && strspn(m->str, "0123456789") == strlen(m->str) && strlen(m->str) <= 5) d = atoi(m->str);
    return d >= 1 && d <= 65535 && d == (int) d ? (int) d : 0;
}

/* ---- sockets ---- */

static int write_all(int fd, const void *buf, size_t n) {
    for (ssize_t k; n > 0; buf = (const char *) buf + k, n -= k)
        if ((k = write(fd, buf, n)) <= 0) return -1;
    return 0;
}

static int read_full(int fd, void *buf, size_t n) {
    for (ssize_t k; n > 0; buf = (char *) buf + k, n -= k)
        if ((k = read(fd, buf, n)) <= 0) return -1;
    return 0;
}

/* A socket of the given type bound to host:port, listening when it is TCP; exits 1 when it cannot bind. */
static int bind_to(const char *host, const char *port, int type) {
    struct addrinfo hints = {.ai_flags = AI_PASSIVE | AI_NUMERICSERV, .ai_socktype = type}, *ai;
    char where[320];
    int rc = getaddrinfo(host, port, &hints, &ai), one = 1, fd;
    snprintf(where, sizeof where, "%s:%s", host, port);
    if (rc != 0) fail(where, gai_strerror(rc));
    if ((fd = socket(ai->ai_family, type, 0)) < 0) fail(where, strerror(errno));
    if (type == SOCK_STREAM) setsockopt(fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one); /* not for UDP: it would share the port */
    if (bind(fd, ai->ai_addr, ai->ai_addrlen) != 0 || (type == SOCK_STREAM && listen(fd, 128) != 0))
        fail(where, strerror(errno));
    freeaddrinfo(ai);
    return fd;
}

/* Splits "host:port" (the host may be in brackets) at the last colon; exits 1 when there is no port. */
static void split(const char *what, const char *addr, char *host, size_t size, char **port) {
    const char *colon = strrchr(addr, ':');
    if (colon == NULL || colon[1] == 0) fail(what, "address without a port");
    int len = colon - addr;
    if (len >= 2 && addr[0] == '[' && addr[len - 1] == ']') addr++, len -= 2;
    snprintf(host, size, "%.*s", len, addr);
    *port = (char *) colon + 1;
}

/* ---- SOCKS5 (RFC 1928): no authentication, CONNECT only, then bytes both ways ---- */

struct pump { int from, to; };

/* Copies one direction; end of input half-closes the other side, an error closes both. */
static void *pump(void *arg) {
    struct pump *p = arg;
    char buf[16384];
    ssize_t n;
    while ((n = read(p->from, buf, sizeof buf)) > 0)
        if (write_all(p->to, buf, n) != 0) break;
    if (n == 0) shutdown(p->to, SHUT_WR);
    else shutdown(p->from, SHUT_RDWR), shutdown(p->to, SHUT_RDWR);
    return NULL;
}

/* The reply: code rep, with the address the connected socket fd is bound to (zeros without one). */
static void reply(int c, int rep, int fd) {
    unsigned char r[22] = {5, rep, 0, 1};
    struct sockaddr_storage ss = {0};
    struct sockaddr_in *in = (void *) &ss;
    struct sockaddr_in6 *in6 = (void *) &ss;
    socklen_t len = sizeof ss;
    if (fd >= 0) getsockname(fd, (struct sockaddr *) &ss, &len);
    if (ss.ss_family == AF_INET6) r[3] = 4, memcpy(r + 4, &in6->sin6_addr, 16), memcpy(r + 20, &in6->sin6_port, 2);
    else if (ss.ss_family == AF_INET) memcpy(r + 4, &in->sin_addr, 4), memcpy(r + 8, &in->sin_port, 2);
    write_all(c, r, r[3] == 4 ? 22 : 10);
}

/* Connects to host:port directly; on failure -1, with the SOCKS5 reply code in *rep. */
static int dial(const char *host, const char *port, int *rep) {
    struct addrinfo hints = {.ai_flags = AI_NUMERICSERV, .ai_socktype = SOCK_STREAM}, *res;
    int fd = -1;
    *rep = 4;
    if (getaddrinfo(host, port, &hints, &res) != 0) return -1;
    for (struct addrinfo *ai = res; ai != NULL && fd < 0; ai = ai->ai_next) {
        if ((fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol)) < 0) continue;
        if (connect(fd, ai->ai_addr, ai->ai_addrlen) != 0) {
            int err = errno;
            close(fd), fd = -1, errno = err;
        }
    }
    if (fd < 0) *rep = errno == ECONNREFUSED ? 5 : errno == ENETUNREACH ? 3 : errno == EHOSTUNREACH || errno == ETIMEDOUT ? 4 : 1;
    freeaddrinfo(res);
    return fd;
}

static void *serve(void *arg) {
    int c = (int) (intptr_t) arg, t = -1, rep;
    unsigned char b[256];
    char host[256], port[8];
    /* greeting: VER NMETHODS METHODS... */
    if (read_full(c, b, 2) != 0 || b[0] != 5 || read_full(c, b + 2, b[1]) != 0) goto done;
    if (memchr(b + 2, 0, b[1]) == NULL) { write_all(c, "\5\377", 2); goto done; }
    if (write_all(c, "\5\0", 2) != 0) goto done;
    /* request: VER CMD RSV ATYP DST.ADDR DST.PORT */
    if (read_full(c, b, 4) != 0 || b[0] != 5) goto done;
    int cmd = b[1], atyp = b[3];
    if (atyp == 1 || atyp == 4) {
        if (read_full(c, b, atyp == 1 ? 4 : 16) != 0) goto done;
        inet_ntop(atyp == 1 ? AF_INET : AF_INET6, b, host, sizeof host);
    } else if (atyp == 3) {
        if (read_full(c, b, 1) != 0 || read_full(c, host, b[0]) != 0) goto done;
        host[b[0]] = 0;
    } else {
        reply(c, 8, -1);
        goto done;
    }
    if (read_full(c, b, 2) != 0) goto done;
    snprintf(port, sizeof port, "%d", b[0] << 8 | b[1]);
    if (cmd != 1) { reply(c, 7, -1); goto done; }
    if ((t = dial(host, port, &rep)) < 0) { reply(c, rep, -1); goto done; }
    reply(c, 0, t);
    struct pump up = {c, t}, down = {t, c};
    pthread_t th;
    if (pthread_create(&th, NULL, pump, &up) == 0) {
        pump(&down);
        pthread_join(th, NULL);
    }
done:
    close(c);
    if (t >= 0) close(t);
    return NULL;
}

/* Runs fn(arg) on a detached thread; a client whose thread cannot start is closed. */
static void spawn(void *(*fn)(void *), void *arg) {
    pthread_t th;
    if (pthread_create(&th, NULL, fn, arg) == 0) pthread_detach(th);
    else if (fn == serve) close((int) (intptr_t) arg);
}

static void *accept_loop(void *arg) {
    for (int s = (int) (intptr_t) arg, c;;)
        if ((c = accept(s, NULL, NULL)) >= 0) spawn(serve, (void *) (intptr_t) c);
    return NULL;
}

/* ---- FreeTURN: datagrams from local clients go to the peer, its answers to the client that sent last ---- */

struct udp { int local, peer; };

static void *udp_loop(void *arg) {
    struct udp *u = arg;
    struct sockaddr_storage client, from;
    socklen_t client_len = 0, from_len;
    struct pollfd p[2] = {{u->local, POLLIN, 0}, {u->peer, POLLIN, 0}};
    char buf[65536];
    for (ssize_t n; poll(p, 2, -1) >= 0;) {
        if (p[0].revents & POLLIN) {
            from_len = sizeof from;
            if ((n = recvfrom(u->local, buf, sizeof buf, 0, (struct sockaddr *) &from, &from_len)) >= 0) {
                client = from, client_len = from_len;
                send(u->peer, buf, n, 0);
            }
        }
        if (p[1].revents & (POLLIN | POLLERR)) {
            if ((n = recv(u->peer, buf, sizeof buf, 0)) >= 0 && client_len > 0)
                sendto(u->local, buf, n, 0, (struct sockaddr *) &client, client_len);
        }
    }
    return NULL;
}

static void udp_relay(const char *path, const char *peer, const char *listen_addr) {
    char host[256], peer_host[256], *port, *peer_port;
    struct addrinfo hints = {.ai_socktype = SOCK_DGRAM}, *ai;
    struct udp *u = malloc(sizeof *u);
    split(path, listen_addr, host, sizeof host, &port);
    split(path, peer, peer_host, sizeof peer_host, &peer_port);
    int rc = getaddrinfo(peer_host, peer_port, &hints, &ai);
    if (rc != 0) fail(peer, gai_strerror(rc));
    if ((u->peer = socket(ai->ai_family, SOCK_DGRAM, 0)) < 0 || connect(u->peer, ai->ai_addr, ai->ai_addrlen) != 0)
        fail(peer, strerror(errno));
    freeaddrinfo(ai);
    u->local = bind_to(host, port, SOCK_DGRAM);
    printf("proxy-core: udp relay %s -> %s\n", listen_addr, peer);
    fflush(stdout);
    spawn(udp_loop, u);
}

int main(int argc, char **argv) {
    if (argc != 4 || strcmp(argv[1], "run") != 0 || strcmp(argv[2], "-c") != 0) {
        fprintf(stderr, "usage: %s run -c CONFIG\n", argv[0]);
        return 2;
    }
    const char *path = argv[3];
    FILE *in = fopen(path, "rb");
    if (in == NULL) fail(path, strerror(errno));
    size_t len = 0, cap = 65536;
    char *text = malloc(cap), why[64];
    for (size_t k; (k = fread(text + len, 1, cap - len, in)) > 0;)
        if ((len += k) == cap) text = realloc(text, cap *= 2);
    if (ferror(in)) fail(path, strerror(errno));
    fclose(in);
    text[len] = 0; /* len < cap here; strtod stops at this NUL */
    parser p = {text, len, 0};
    json *root = value(&p);
    if (root != NULL) ws(&p);
    if (root == NULL || p.i != p.n) snprintf(why, sizeof why, "invalid JSON at offset %zu", p.i), fail(path, why);
    if (root->type != J_OBJ) fail(path, "the config is not a JSON object");

    /* SIGTERM and SIGINT are taken by sigwait below, so every thread blocks them. */
    sigset_t stop;
    sigemptyset(&stop);
    sigaddset(&stop, SIGTERM);
    sigaddset(&stop, SIGINT);
    pthread_sigmask(SIG_BLOCK, &stop, NULL);
    signal(SIGPIPE, SIG_IGN);

    json *inbounds = get(root, "inbounds");
    for (json *ib = inbounds != NULL && inbounds->type == J_ARR ? inbounds->kids : NULL; ib != NULL; ib = ib->next) {
        const char *type = str(ib, "protocol", str(ib, "type", ""));
        if (strcmp(type, "socks") != 0 && strcmp(type, "mixed") != 0) continue;
        const char *host = str(ib, "listen", "127.0.0.1");
        int port = get(ib, "port") != NULL ? port_of(get(ib, "port")) : port_of(get(ib, "listen_port"));
        char port_text[8];
        if (port == 0) fail(path, "a socks inbound without a valid port");
        snprintf(port_text, sizeof port_text, "%d", port);
        int s = bind_to(host, port_text, SOCK_STREAM);
        printf("proxy-core: socks5 on %s:%d\n", host, port);
        fflush(stdout);
        spawn(accept_loop, (void *) (intptr_t) s);
    }
    json *proxy = get(root, "proxy");
    if (get(root, "peer") != NULL && proxy != NULL && proxy->type == J_OBJ) {
        const char *peer = str(root, "peer", "");
        if (peer[0] == 0) fail(path, "FreeTURN config with an empty peer");
        udp_relay(path, peer, str(proxy, "listen", "127.0.0.1:9000"));
    }

    int sig;
    sigwait(&stop, &sig);
    return 0;
}
