// Stand-in for GPUImage 1.x's GPUImageFilter (the served 2.x moved its filters and renders through EGL and native
// code this host lacks): the base of the filters, which here only keep the values set on them; no shader runs.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
