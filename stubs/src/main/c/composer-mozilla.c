/*
 * Stand-in for the native library composer-mozilla, which binds the Mozilla engine: every native
 * of org.galveren.swt.internal.mozilla.XPCOM and org.galveren.swt.internal.OS forwards to the
 * static Java method of the same name in mozilla.standin.Natives (an nsID or XPCOMObject argument
 * arrives there as an Object).
 */
#include <jni.h>

#define XPCOM(name) JNICALL Java_org_galveren_swt_internal_mozilla_XPCOM_##name
#define OS(name) JNICALL Java_org_galveren_swt_internal_OS_##name

static jclass natives;

static jmethodID method(JNIEnv *env, const char *name, const char *signature) {
	if (natives == NULL) {
		natives = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "mozilla/standin/Natives"));
	}
	return (*env)->GetStaticMethodID(env, natives, name, signature);
}

#define FORWARD(kind, name, signature, ...) \
	static jmethodID id; \
	if (id == NULL) id = method(env, name, signature); \
	return (*env)->CallStatic##kind##Method(env, natives, id, __VA_ARGS__)

#define FORWARD_VOID(name, signature, ...) \
	static jmethodID id; \
	if (id == NULL) id = method(env, name, signature); \
	(*env)->CallStaticVoidMethod(env, natives, id, __VA_ARGS__)

JNIEXPORT jint XPCOM(VtblCall)(JNIEnv *env, jclass that, jint fnNumber, jlong ppVtbl, jobjectArray args) {
	FORWARD(Int, "VtblCall", "(IJ[Ljava/lang/Object;)I", fnNumber, ppVtbl, args);
}

JNIEXPORT void XPCOM(memmove___3BJI)(JNIEnv *env, jclass that, jbyteArray dest, jlong src, jint size) {
	FORWARD_VOID("memmove", "([BJI)V", dest, src, size);
}
JNIEXPORT void XPCOM(memmove___3CJI)(JNIEnv *env, jclass that, jcharArray dest, jlong src, jint size) {
	FORWARD_VOID("memmove", "([CJI)V", dest, src, size);
}
JNIEXPORT void XPCOM(memmove__Lorg_galveren_swt_internal_mozilla_nsID_2JI)(JNIEnv *env, jclass that, jobject dest, jlong src, jint size) {
	FORWARD_VOID("memmove", "(Ljava/lang/Object;JI)V", dest, src, size);
}
JNIEXPORT void XPCOM(memmove___3JJI)(JNIEnv *env, jclass that, jlongArray dest, jlong src, jint size) {
	FORWARD_VOID("memmove", "([JJI)V", dest, src, size);
}
JNIEXPORT void XPCOM(memmove__J_3CI)(JNIEnv *env, jclass that, jlong dest, jcharArray src, jint size) {
	FORWARD_VOID("memmove", "(J[CI)V", dest, src, size);
}
JNIEXPORT void XPCOM(memmove__J_3II)(JNIEnv *env, jclass that, jlong dest, jintArray src, jint size) {
	FORWARD_VOID("memmove", "(J[II)V", dest, src, size);
}
JNIEXPORT void XPCOM(memmove__J_3JI)(JNIEnv *env, jclass that, jlong dest, jlongArray src, jint size) {
	FORWARD_VOID("memmove", "(J[JI)V", dest, src, size);
}

JNIEXPORT jint XPCOM(strlen)(JNIEnv *env, jclass that, jlong s) {
	FORWARD(Int, "strlen", "(J)I", s);
}
JNIEXPORT jint XPCOM(strlen_1PRUnichar)(JNIEnv *env, jclass that, jlong s) {
	FORWARD(Int, "strlen_PRUnichar", "(J)I", s);
}
JNIEXPORT jlong XPCOM(PR_1Malloc)(JNIEnv *env, jclass that, jint size) {
	FORWARD(Long, "PR_Malloc", "(I)J", size);
}
JNIEXPORT void XPCOM(PR_1Free)(JNIEnv *env, jclass that, jlong ptr) {
	FORWARD_VOID("PR_Free", "(J)V", ptr);
}

JNIEXPORT jlong XPCOM(nsEmbedString_1new__)(JNIEnv *env, jclass that) {
	FORWARD(Long, "nsEmbedString_new", "([C)J", NULL);
}
JNIEXPORT jlong XPCOM(nsEmbedString_1new___3C)(JNIEnv *env, jclass that, jcharArray s) {
	FORWARD(Long, "nsEmbedString_new", "([C)J", s);
}
JNIEXPORT jint XPCOM(nsEmbedString_1Length)(JNIEnv *env, jclass that, jlong s) {
	FORWARD(Int, "nsEmbedString_Length", "(J)I", s);
}
JNIEXPORT jlong XPCOM(nsEmbedString_1get)(JNIEnv *env, jclass that, jlong s) {
	FORWARD(Long, "nsEmbedString_get", "(J)J", s);
}
JNIEXPORT void XPCOM(nsEmbedString_1delete)(JNIEnv *env, jclass that, jlong s) {
	FORWARD_VOID("nsEmbedString_delete", "(J)V", s);
}

JNIEXPORT jlong XPCOM(nsEmbedCString_1new__)(JNIEnv *env, jclass that) {
	FORWARD(Long, "nsEmbedCString_new", "([BI)J", NULL, 0);
}
JNIEXPORT jlong XPCOM(nsEmbedCString_1new___3BI)(JNIEnv *env, jclass that, jbyteArray s, jint length) {
	FORWARD(Long, "nsEmbedCString_new", "([BI)J", s, length);
}
JNIEXPORT jint XPCOM(nsEmbedCString_1Length)(JNIEnv *env, jclass that, jlong s) {
	FORWARD(Int, "nsEmbedCString_Length", "(J)I", s);
}
JNIEXPORT jlong XPCOM(nsEmbedCString_1get)(JNIEnv *env, jclass that, jlong s) {
	FORWARD(Long, "nsEmbedCString_get", "(J)J", s);
}
JNIEXPORT void XPCOM(nsEmbedCString_1delete)(JNIEnv *env, jclass that, jlong s) {
	FORWARD_VOID("nsEmbedCString_delete", "(J)V", s);
}

JNIEXPORT jint XPCOM(NS_1GetComponentManager)(JNIEnv *env, jclass that, jlongArray result) {
	FORWARD(Int, "NS_GetComponentManager", "([J)I", result);
}
JNIEXPORT jint XPCOM(NS_1GetServiceManager)(JNIEnv *env, jclass that, jlongArray result) {
	FORWARD(Int, "NS_GetServiceManager", "([J)I", result);
}
JNIEXPORT jint XPCOM(NS_1InitEmbedding)(JNIEnv *env, jclass that, jlong binDirectory, jlong provider) {
	FORWARD(Int, "NS_InitEmbedding", "(JJ)I", binDirectory, provider);
}
JNIEXPORT jint XPCOM(NS_1NewLocalFile)(JNIEnv *env, jclass that, jlong path, jboolean followLinks, jlongArray result) {
	FORWARD(Int, "NS_NewLocalFile", "(JZ[J)I", path, followLinks, result);
}
JNIEXPORT jlong XPCOM(GetContent)(JNIEnv *env, jclass that, jlong attribute) {
	FORWARD(Long, "GetContent", "(J)J", attribute);
}
JNIEXPORT jboolean XPCOM(IsNativeAnonymous)(JNIEnv *env, jclass that, jlong content) {
	FORWARD(Boolean, "IsNativeAnonymous", "(J)Z", content);
}
JNIEXPORT jlong XPCOM(XPCOMObject_1new)(JNIEnv *env, jclass that, jobject object, jintArray argCounts) {
	FORWARD(Long, "XPCOMObject_new", "(Ljava/lang/Object;[I)J", object, argCounts);
}
JNIEXPORT void XPCOM(XPCOMObject_1delete)(JNIEnv *env, jclass that, jlong address) {
	FORWARD_VOID("XPCOMObject_delete", "(J)V", address);
}

JNIEXPORT jint OS(PTR_1sizeof)(JNIEnv *env, jclass that) {
	FORWARD(Int, "PTR_sizeof", "()I", 0);
}
JNIEXPORT jlong OS(getControlWindow)(JNIEnv *env, jclass that, jlong control) {
	FORWARD(Long, "getControlWindow", "(J)J", control);
}
JNIEXPORT jstring OS(getLibraryPath)(JNIEnv *env, jclass that) {
	FORWARD(Object, "getLibraryPath", "()Ljava/lang/String;", 0);
}
