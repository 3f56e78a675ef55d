/*
 * Keeps a file path and its JSON text together, and writes or reads that file through
 * FileCopeTool.
 */
package com.peltevia.xproject.common;

public class FileCache {

  String path;
  String jsonString;
  public static FileCache cacheData = null;

  /**
   * Only the first call's arguments are used; later calls return the same instance unchanged, so
   * retarget it with setPath and setJsonString.
   */
  public static FileCache getInstance(String path, String jsonString) {
    if (cacheData == null) {
      cacheData = new FileCache(path, jsonString);
    }
    return cacheData;
  }

  public FileCache(String path, String jsonString) {
    this.path = path;
    this.jsonString = jsonString;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getJsonString() {
    return jsonString;
  }

  public void setJsonString(String jsonString) {
    this.jsonString = jsonString;
  }

  public void writeJsonToLocalFile() {
    FileCopeTool.writeBytes(this.path, this.jsonString.getBytes());
  }

  public String readJsonFromFile() {
    return FileCopeTool.readString(this.path);
  }

}
