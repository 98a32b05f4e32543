/*
 * Plain value holder for one user's name, point total and profile image string, with a get/set
 * pair per field and no checks on what is stored.
 */
package com.obvatra.sapii;

/**
 * Holds a name, a point total and a profile image string.
 */
class Users {
    private String Name;
    /**
     * A long, so it can take the Long that the in-memory database here hands back for whole
     * numbers without conversion.
     */
    private long Points;
    private String ProfileImage;

    /**
     * No-argument constructor so an instance can be built empty and then filled through the
     * setters.
     */
    public Users() {

    }

    public Users(String name, long points, String profileImage) {
        Name = name;
        Points = points;
        ProfileImage = profileImage;
    }

    public String getName() {
        return Name;
    }

    /**
     * DataSnapshot.getValue(Class) here matches setters to child keys without regard to case, so a
     * child named Name or name both reach this setter.
     */
    public void setName(String name) {
        Name = name;
    }

    public long getPoints() {
        return Points;
    }
    public void setPoints(long points) {
        Points = points;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }
}
