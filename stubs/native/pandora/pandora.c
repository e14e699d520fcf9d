/*
 * Stand-in for the native SMS scorer libpandora.so (loaded by SmsStrategyMatcher through
 * NativeLoader as "pandora"). It implements the one JNI entry the app calls:
 *
 *   static native int ParseSms(AssetManager mgr, Context context, String sInputPath,
 *                              String content, int minimumScore);
 *
 * The text (already normalised by NumberNormalizer: half-width, lower case, no spaces) is scored
 * with a table of weighted spam phrases plus a few shape features (links, long digit runs,
 * unsubscribe hints). Returns 0 when the score reaches the threshold (spam), 1 when it does not,
 * -1 for missing text. minimumScore is 1 for 106... service senders, which raises the threshold
 * (their marketing-like texts are often legitimate notices). Assets and the files path are not
 * needed by this scorer.
 *
 * Build (the project build, not the app): gcc -shared -fPIC -O2 \
 *   -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" pandora.c -o libpandora.so
 * and put the folder on java.library.path.
 */
#include <jni.h>
#include <string.h>

struct phrase {
    const char *text; /* UTF-8 */
    int weight;
};

static const struct phrase PHRASES[] = {
    {"\xe4\xb8\xad\xe5\xa5\x96", 6},                         /* 中奖 */
    {"\xe6\x81\xad\xe5\x96\x9c\xe6\x82\xa8", 4},             /* 恭喜您 */
    {"\xe6\xb1\x87\xe6\xac\xbe", 6},                         /* 汇款 */
    {"\xe8\xbd\xac\xe8\xb4\xa6", 5},                         /* 转账 */
    {"\xe9\x93\xb6\xe8\xa1\x8c\xe5\x8d\xa1", 4},             /* 银行卡 */
    {"\xe5\x86\xbb\xe7\xbb\x93", 4},                         /* 冻结 */
    {"\xe5\x8f\x91\xe7\xa5\xa8", 6},                         /* 发票 */
    {"\xe4\xbb\xa3\xe5\xbc\x80", 6},                         /* 代开 */
    {"\xe8\xb4\xb7\xe6\xac\xbe", 5},                         /* 贷款 */
    {"\xe6\x97\xa0\xe6\x8a\xb5\xe6\x8a\xbc", 5},             /* 无抵押 */
    {"\xe5\x88\xb7\xe5\x8d\x95", 6},                         /* 刷单 */
    {"\xe5\x85\xbc\xe8\x81\x8c", 4},                         /* 兼职 */
    {"\xe6\x97\xa5\xe7\xbb\x93", 3},                         /* 日结 */
    {"\xe7\xa7\xaf\xe5\x88\x86\xe5\x85\x91\xe6\x8d\xa2", 6}, /* 积分兑换 */
    {"\xe9\xa2\x86\xe5\x8f\x96", 3},                         /* 领取 */
    {"\xe5\x85\x8d\xe8\xb4\xb9", 2},                         /* 免费 */
    {"\xe4\xbc\x98\xe6\x83\xa0", 2},                         /* 优惠 */
    {"\xe4\xbf\x83\xe9\x94\x80", 3},                         /* 促销 */
    {"\xe9\xaa\x8c\xe8\xaf\x81\xe7\xa0\x81", -6},            /* 验证码: one-time codes are wanted */
    {"\xe5\x8d\x9a\xe5\xbd\xa9", 8},                         /* 博彩 */
    {"\xe8\xb5\x8c\xe5\x9c\xba", 8},                         /* 赌场 */
    {"\xe5\x85\xad\xe5\x90\x88\xe5\xbd\xa9", 8},             /* 六合彩 */
    {"\xe5\x8a\xa0\xe5\xbe\xae\xe4\xbf\xa1", 3},             /* 加微信 */
    {"\xe5\x8a\xa0qq", 3},                                   /* 加qq */
    {"\xe9\x80\x80\xe8\xae\xa2", 3},                         /* 退订 */
    {"\xe5\x9b\x9et", 3},                                    /* 回t */
    {"\xe5\xae\xa2\xe6\x9c\x8d\xe7\x94\xb5\xe8\xaf\x9d", 2}, /* 客服电话 */
    {"\xe7\x82\xb9\xe5\x87\xbb", 2},                         /* 点击 */
};

static int count(const char *text, const char *needle) {
    int n = 0;
    size_t len = strlen(needle);
    const char *p = text;
    if (len == 0) {
        return 0;
    }
    while ((p = strstr(p, needle)) != NULL) {
        n++;
        p += len;
    }
    return n;
}

static int longest_digit_run(const char *text) {
    int best = 0, run = 0;
    for (const char *p = text; *p; p++) {
        if (*p >= '0' && *p <= '9') {
            run++;
            if (run > best) {
                best = run;
            }
        } else {
            run = 0;
        }
    }
    return best;
}

/* The score of one text; exposed for the build's own checks. */
int pandora_score(const char *text) {
    int score = 0;
    for (size_t i = 0; i < sizeof(PHRASES) / sizeof(PHRASES[0]); i++) {
        int hits = count(text, PHRASES[i].text);
        if (hits > 0) {
            score += PHRASES[i].weight * (hits > 2 ? 2 : hits);
        }
    }
    if (strstr(text, "http://") != NULL || strstr(text, "https://") != NULL || strstr(text, "www.") != NULL) {
        score += 4;
    }
    if (longest_digit_run(text) >= 9) {
        score += 2;
    }
    return score;
}

JNIEXPORT jint JNICALL
Java_com_soldabex_safe_module_filter_sms_model_engine_SmsStrategyMatcher_ParseSms(
        JNIEnv *env, jclass clazz, jobject assets, jobject context, jstring inputPath,
        jstring content, jint minimumScore) {
    (void) clazz;
    (void) assets;
    (void) context;
    (void) inputPath;
    if (content == NULL) {
        return -1;
    }
    const char *text = (*env)->GetStringUTFChars(env, content, NULL);
    if (text == NULL) {
        return -1;
    }
    int score = pandora_score(text);
    (*env)->ReleaseStringUTFChars(env, content, text);
    int threshold = 10 + 5 * (minimumScore > 0 ? minimumScore : 0);
    return score >= threshold ? 0 : 1;
}
