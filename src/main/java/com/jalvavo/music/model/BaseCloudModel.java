package com.jalvavo.music.model;

/**
 * Base of the models that the online catalogue's answers are read into.
 */
public class BaseCloudModel {
}
