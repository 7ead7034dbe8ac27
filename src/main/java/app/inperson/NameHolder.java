/*
 * A mutable single string; CC rows store their entered address in it.
 */
package app.inperson;

class NameHolder {

    private String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
