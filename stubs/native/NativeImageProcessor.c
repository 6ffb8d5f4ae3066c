/* Stand-in for the photo filter library's native code: the filters do their pixel work in Java
   (stubs/com/zomato/photofilters), so this host library only has to load. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) { return JNI_VERSION_1_6; }
